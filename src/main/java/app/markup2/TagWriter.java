/*
 * Writes markup tags into a StringBuilder, adding source-position attributes and letting
 * registered contributors add attributes just before a tag is emitted. addSpan writes a
 * "start-end" position attribute when a tag state is attached and its renderer's positionAttribute
 * name is non-empty. markNormal or writeLinkStatus arm linkMode. The next tag call runs each
 * contributor with that part, reads the position attribute back, and records the tag name and
 * range in TAG_SPANS for the document when the range is valid. tag then writes an opening or
 * self-closing tag with escaped attributes, or hands names that are empty or start with '/' to
 * closeTag.
 */
package app.markup2;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.html.EditableAttributes;
import app.html.MarkupAttribute;
import app.html.MarkupAttributes;
import app.html.MarkupWriterBase;

import app.render.AttributePart;
import app.render.LinkResolution;

import text.span.Escaping;
import text.span.StringSpan;
import text.span.TextNode;

public final class TagWriter extends MarkupWriterBase {
    /**
     * Always cast to MarkupRenderer.NodeContext; while it is null, no position attribute is
     * written, contributors do not run and no span is recorded.
     */
    public ElementProcessor tagState;
    /**
     * A non-null value arms a single contributor pass on the next tag call, which then resets it
     * to null.
     */
    public AttributePart linkMode;

    public TagWriter(StringBuilder builder, int indentSize, int formatOptions, boolean suppressOpenTagLine, boolean suppressCloseTagLine) {
        super(builder, indentSize, formatOptions);
        this.suppressOpenTagLine = suppressOpenTagLine;
        this.suppressCloseTagLine = suppressCloseTagLine;
    }

    /**
     * An empty range (start equal to end) is still written, but a reversed range is ignored; for
     * example addSpan(4, 9) writes the value "4-9".
     */
    public final void addSpan(int start, int end) {
        if (start <= end) {
            if (this.tagState != null) {
                if (!((MarkupRenderer.NodeContext) this.tagState).getMarkupRenderer().options.positionAttribute.isEmpty()) {
                    attr(((MarkupRenderer.NodeContext) this.tagState).getMarkupRenderer().options.positionAttribute, start + "-" + end);
                }
            }
        }
    }

    public final TagWriter addSpanOf(TextNode node) {
        if (node.isPresent()) {
            addSpan(node.getStartOffset(), node.getEndOffset());
        }
        return this;
    }

    /**
     * Takes the offsets from the node's parent; only the node itself is checked for presence.
     */
    public final TagWriter addSpanOfParent(TextNode node) {
        if (node.isPresent()) {
            TextNode p = node.getParent();
            addSpan(p.getStartOffset(), p.getEndOffset());
        }
        return this;
    }

    public final void markNormal() {
        AttributePart part = AttributePart.DEFAULT;
        withAttributes = true;
        linkMode = part;
    }

    /**
     * Adds a "Link Status" attribute holding the state's name, then arms the LINK part so
     * contributors see it on the next tag.
     */
    public final void writeLinkStatus(LinkResolution status) {
        attr("Link Status", status.state.name);
        AttributePart part = AttributePart.LINK;
        withAttributes = true;
        linkMode = part;
    }

    @Override
    public final MarkupWriterBase tag(CharSequence tagName, boolean selfClosing) {
        if (linkMode != null) {
            AttributePart part = linkMode;
            MarkupAttributes originalAttrs;
            String url;
            if (this.tagState != null) {
                MarkupRenderer.NodeContext context = (MarkupRenderer.NodeContext) this.tagState;
                EditableAttributes myState = this.attributes;
                // With no pending attributes, a fresh set gives the contributors a target to write
                // into.
                if (myState == null) {
                    myState = new EditableAttributes();
                }
                originalAttrs = myState;
                for (AttributeContributor contributor : context.contributors) {
                    ((NodeAttributeContributor) contributor).contribute(context.renderer, part, myState);
                }
                // The position attribute is read after the contributors run, so any change they
                // make to it affects which span is recorded.
                url = originalAttrs.getValue(context.getMarkupRenderer().options.positionAttribute);
            } else {
                originalAttrs = new MarkupAttributes();
                url = "";
            }
            if (!url.isEmpty()) {
                // the position attribute has the form "start-end"
                int dashIndex = url.indexOf('-');
                // end starts at -1 as well, so a value with no dash leaves both at -1 and records
                // nothing.
                int start = -1;
                int end = start;
                if (dashIndex != -1) {
                    try {
                        // If the start text does not parse, start stays -1 and the span is
                        // rejected below.
                        start = Integer.parseInt(url.substring(0, dashIndex));
                    } catch (Throwable ex) {
                    }
                    try {
                        end = Integer.parseInt(url.substring(dashIndex + 1));
                    } catch (Throwable ex) {
                        end = -1;
                    }
                }
                // For example "12-30" records a span from 12 to 30 under the tag name, while
                // "30-12" or "5-5" fails start < end and is dropped.
                if (start >= 0 && start < end) {
                    MarkupRenderer.TAG_SPANS.get(((MarkupRenderer.NodeContext) this.tagState).document).add(new StringSpan(start, end, (String) tagName));
                }
            }
            // Stores the attributes in editable form and disarms linkMode, so the pass runs once
            // per arming.
            this.attributes = originalAttrs.toEditable();
            this.linkMode = null;
        }
        String name = (String) tagName;
        // Closing names are checked only after the linkMode pass, so an armed pass is used up even
        // by a close tag.
        if (name.length() == 0 || name.charAt(0) == '/') {
            closeTag(name);
            return this;
        }

        MarkupAttributes lastAttrs = null;
        // Attributes are emitted only when withAttributes is set; clearing both fields here means
        // they apply to this one tag.
        if (this.withAttributes) {
            lastAttrs = this.attributes;
            this.attributes = null;
            this.withAttributes = false;
        }

        this.out.append("<");
        this.out.append(name);
        if (lastAttrs != null) {
            boolean isEmpty = true;
            Map entries = (Map) lastAttrs.entries;
            if (!(entries == null || entries.isEmpty())) {
                isEmpty = false;
            }
            if (!isEmpty) {
                Iterator it;
                LinkedHashMap linkedHashMap = lastAttrs.entries;
                if (linkedHashMap != null) {
                    it = linkedHashMap.values().iterator();
                } else {
                    it = Collections.emptyList().iterator();
                }
                while (it.hasNext()) {
                    MarkupAttribute attr = (MarkupAttribute) it.next();
                    String value = attr.getValue();
                    // Skipped attributes are left out entirely, with no name or value written.
                    if (attr.isSkipped())
                        continue;

                    this.out.append(" ");
                    // Names and values go through the same attribute escaping pattern and
                    // replacer.
                    this.out.append(Escaping.replaceAll(Escaping.ATTRIBUTE_PATTERN, attr.getName(), Escaping.ATTRIBUTE_REPLACER));

                    this.out.append("=\"");
                    this.out.append(Escaping.replaceAll(Escaping.ATTRIBUTE_PATTERN, value, Escaping.ATTRIBUTE_REPLACER));
                    this.out.append("\"");
                }
            }
        }
        // Self-closing tags return early and are never pushed onto openTags.
        if (selfClosing) {
            this.out.append(" />");
            return this;
        } else {
            this.out.append(">");
        }
        this.openTags.push(String.valueOf(tagName));
        return this;
    }
}
