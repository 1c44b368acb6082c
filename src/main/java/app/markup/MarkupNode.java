/*
 * Writes a text node's output according to a format code held in the low bits of tailBlankLines.
 * Codes 1 to 3 choose the text before the hash, the text after the hash or the unbracketed
 * content. That text goes through TextEscaping mapping and replacement and is then appended. Code
 * 4 appends the node's full chars unchanged, and any other code writes nothing and returns true.
 */
package app.markup;

import ast.Formattable;
import ast.Formatting;
import ast.InlineContent;
import ast.OutputBuffer;
import text.TextEscaping;
import text.TextMapper;
import text.TextSequence;

/**
 * 字符串节点
 */
public abstract class MarkupNode extends TextNode implements InlineContent, Formattable {

    @Override
    public final boolean writeText(OutputBuffer output, int tailBlankLines, Formatting.Context nodeRemover) {
		TextSequence text;
        // Masking with FORMAT_MASK keeps other bits of the argument out of the choice.
        switch (tailBlankLines & Formattable.FORMAT_MASK) {
        case 1:
            text = beforeHash;
            break;
        case 2:
            text = afterHash;
            break;
        case 3:
            text = content;
            break;
        case 4:
			text = TextSequence.EMPTY;
            break;
        default:
            return true;
        }
        // For code 4, text was set to EMPTY only so the switch could exit; the raw chars are
        // written instead.
        if (((tailBlankLines) & Formattable.FORMAT_MASK) == 4) {
            output.append(chars);
        } else {
            // The same mapper is passed to both applyMapping and replaceAll.
            TextMapper suffix = new TextMapper(text);
			TextSequence mapped = TextEscaping.applyMapping(text,suffix);
            output.append(TextEscaping.replaceAll(TextEscaping.SEARCH_PATTERN,mapped,TextEscaping.REPLACEMENT,suffix));
        }
        return false;
    }

    public MarkupNode() {
        super();
    }

    @Override
    public final void writeTextEnd(OutputBuffer output) {
    	// NOP
    }
    
    public MarkupNode(TextSequence text) {
        super(text);
    }
}
