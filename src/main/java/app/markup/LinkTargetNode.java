/*
 * Base for link target blocks that hold a url, a title, three switches and child nodes. isActive
 * combines enabled with flagAllowed, which consults the parent's flag when the parent is a
 * FlagNode. resolve decides whether a paragraph counts for the link that contains it. The
 * paragraph's parent must be a LinkTargetNode and the paragraph must be that link's first
 * LineBreakNode child. The context then selects a custom check, the active test or the parent-flag
 * test.
 */
package app.markup;

import ast.Block;
import ast.ChildContainer;
import ast.Node;
import options.ResolutionContext;
import text.TextSequence;

/**
 * 超链接节点
 */
public abstract class LinkTargetNode extends Block implements Resolvable, ChildContainer {

	public TextSequence url;
	public TextSequence title;

	public boolean enabled;
	public boolean inline;
	public boolean raw;

    public LinkTargetNode() {
        super();
        url = TextSequence.EMPTY;
        title = TextSequence.EMPTY;
        enabled = true;
        inline = false;
        raw = false;
    }

	/**
	 * 启用且允许标记时为 true
	 */
	public final boolean isActive() {
		return enabled && flagAllowed();
	}

	public LinkTargetNode(LinkTargetNode other) {
        super();

        url = other.url;
        title = other.title;

        enabled = other.enabled;
        inline = other.inline;
        raw = other.raw;

        // Children are moved in before updateChars runs, so that call sees the adopted children.
        takeChildren(other);

        updateChars();
    }

    /**
     * 父节点不是 FlagNode，或其标志已设置
     */
    public final boolean flagAllowed() {
		// A null parent, or any parent that is not a FlagNode, allows the link. A FlagNode parent
		// allows it only when its flag is set.
		return (!((Block) parent instanceof FlagNode) ||
				((FlagNode) parent).flag);
	}

	public void setUrl(TextSequence url) {
		this.url = url;
	}

	@Override
	public final Node getTrailingChild() {
		return lastChild;
	}

	@Override
	public final TextSequence[] getSegments() {
		return new TextSequence[] {url, title};
	}

	@Override
	public boolean resolve(LineBreakNode rootNode, ResolutionContext resolutionContext) {
		Block parentBlock = (Block) rootNode.parent;
		if (parentBlock instanceof LinkTargetNode) {
			LinkTargetNode link = (LinkTargetNode) parentBlock;

			// rootNode 须是 link 的第一个 LineBreakNode 子节点
			Node node;
			// The empty loop stops at the first LineBreakNode child, or at null if there is none.
			for (node = link.firstChild; node != null && !(node instanceof LineBreakNode); node = node.next) {
			}

			// Only the link's first paragraph qualifies. Any later LineBreakNode child falls
			// through to false.
			if (node == rootNode) {
				boolean useFlagCheck = resolutionContext.useFlagCheck;
				// When both switches are on, the custom check alone decides, even when it returns
				// false.
				if (useFlagCheck && resolutionContext.useCustomCheck) {
					return resolutionContext.customCheck(link);
				}

				// Without flag checking, an active link qualifies. The repeated scan finds the
				// same first LineBreakNode as before, so flag is true whenever the link is active.
				if (!useFlagCheck) {
					boolean flag;
					if (link.isActive()) {
						Node child;
						for (child = link.firstChild; child != null && !(child instanceof LineBreakNode); child = child.next) {
						}
						flag = child == rootNode;
					} else {
						flag = false;
					}
					if (flag) {
						return true;
					}
				}

				// With flag checking and no custom check, the link's parent flag decides.
				if (useFlagCheck && link.flagAllowed()) {
					return true;
				}
			}
		}
		// Also reached when the paragraph's parent is not a LinkTargetNode.
		return false;
	}
}
