/*
 * Base for nodes whose text can be split into outer angle brackets, the inner content, and the
 * parts before, at and after the first '#'. Both constructors set every part to EMPTY. Only
 * parseContent fills the parts, and subclasses read them when writing or listing segments. The
 * three extra fields are only initialised here.
 */
package app.markup;

import ast.Node;
import text.TextSequence;

/**
 * 带链接文本的节点，可拆分出尖括号包围部分和 # 前后部分<p>
 */
public abstract class TextNode extends Node {

    /**
     * 开头的尖括号
     */
    public TextSequence openDelim;

    /**
     * 去掉尖括号后的内容
     */
    public TextSequence content;

    /**
     * 结尾的尖括号
     */
    public TextSequence closeDelim;

    /**
     * 前面的#半截
     */
    public TextSequence beforeHash;
    /**
     * #部分
     */
    public TextSequence hashPart;
    /**
     * 后面的#半截
     */
    public TextSequence afterHash;

    /**
     * 备用字符串
     */
    public TextSequence extraA;
    /**
     * 备用字符串
     */
    public TextSequence extraB;
    /**
     * 备用字符串
     */
    public TextSequence extraC;

    public TextNode() {
        super();

        openDelim = TextSequence.EMPTY;
        content = TextSequence.EMPTY;
        beforeHash = TextSequence.EMPTY;
        hashPart = TextSequence.EMPTY;
        afterHash = TextSequence.EMPTY;
        closeDelim = TextSequence.EMPTY;

        extraA = TextSequence.EMPTY;
        extraB = TextSequence.EMPTY;
        extraC = TextSequence.EMPTY;
    }

    /**
     * 去掉外层尖括号，并按第一个 # 拆成前后两段
     */
    public final void parseContent(TextSequence text) {

        // The test is by identity, so only null or the EMPTY instance itself takes this branch. In
        // this branch beforeHash, hashPart and afterHash keep their previous values.
        if (text == null || text == TextSequence.EMPTY) {
            openDelim = TextSequence.EMPTY;
            content = TextSequence.EMPTY;
            closeDelim = TextSequence.EMPTY;
        } else {
            // For example, "<a#b>" gives openDelim "<", content "a#b", closeDelim ">". When the
            // text is not fully bracketed, it is used whole and both delimiters are set to
            // EMPTY.
            if (text.startsWith("<") && text.endsWith(">")) {
                openDelim = text.subSequence(0, 1);
                content = text.subSequence(1, text.length() - 1);
                // subSequenceFrom takes everything from that index on, which here is just the
                // closing '>'.
                closeDelim = text.subSequenceFrom(text.length() - 1);
            } else {
                openDelim = TextSequence.EMPTY;
                content = text;
                closeDelim = TextSequence.EMPTY;
            }

            // Only the first '#' splits the content. For example, "a#b#c" gives beforeHash "a",
            // hashPart "#" and afterHash "b#c".
            int index = content.indexOf('#');

            if (index < 0) {
                // Without a hash, hashPart and afterHash are set to EMPTY.
                beforeHash = content;
                hashPart = TextSequence.EMPTY;
                afterHash = TextSequence.EMPTY;
            } else {
                beforeHash = content.subSequence(0, index);
                // hashPart is the single '#' character itself.
                hashPart = content.subSequence(index, index + 1);
                afterHash = content.subSequenceFrom(index + 1);
            }
        }
    }

    public TextNode(TextSequence text) {
        super(text);

        // Same EMPTY defaults as the no-argument constructor. The given text becomes the node's
        // chars through Node and is not parsed.
        openDelim = TextSequence.EMPTY;
        content = TextSequence.EMPTY;
        beforeHash = TextSequence.EMPTY;
        hashPart = TextSequence.EMPTY;
        afterHash = TextSequence.EMPTY;
        closeDelim = TextSequence.EMPTY;

        extraA = TextSequence.EMPTY;
        extraB = TextSequence.EMPTY;
        extraC = TextSequence.EMPTY;
    }

}
