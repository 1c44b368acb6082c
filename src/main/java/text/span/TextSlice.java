/*
 * A CharSequence view over a window of one shared text. The root covers the whole text, and every
 * other slice points straight at that root with absolute start and end offsets, so slices never
 * nest. Indices given to charAt, subSequence and toBaseIndex are relative to the slice and are
 * shifted by start.
 */
package text.span;

import func.Mapper;
import text.RangeVisitor;

public final class TextSlice extends BaseText {

	public static final int ZERO = 0;

	public final TextSlice root;
	public final CharSequence text;
	public final int start, end;

	public TextSlice(CharSequence text) {
		// Only a String root passes its hash to the base class; other roots and all slices pass
		// ZERO.
		super((text instanceof String) ? (text.hashCode()) : (ZERO));
		root = this;
		this.text = text;
		start = 0;
		end = text.length();
	}

	public TextSlice(TextSlice root, int start, int end) {
		super(ZERO);
		this.root = root;
		this.text = root.text;
		this.start = start;
		this.end = end;
	}

	@Override
	public final int getStart() {
		return start;
	}

	@Override
	public final TextNode getRoot() {
		return root;
	}

	@Override
	public final Object getText() {
		return text;
	}

	@Override
	public final boolean hasCharAt(int index) {
		final CharSequence text = this.text;
		// Only text that is an IndexedText can answer; any other text makes this return false and
		// makes transform map null.
		return (text instanceof IndexedText) && ((IndexedText) text).hasCharAt(index);
	}

	@Override
	public final Object transform(Mapper mapper) {
		final Object value;
		final CharSequence text = this.text;
		if (text instanceof IndexedText) {
			value = ((IndexedText) text).transform(mapper);
		} else {
			value = mapper.map(null);
		}
		return value;
	}

	@Override
	public final char charAt(int index) {
		IndexChecks.checkIndex(index, end - start);
		final char value = text.charAt(index + start);
		// NUL characters are reported as the replacement character
		return (value == 0) ? ('\ufffd') : (value);
	}

	@Override
	public final TextSlice slice(int start, int end) {
		// Bounds here are absolute and are checked against the whole root text; a slice asks the
		// root to build the result, so every new slice's root is the original.
		IndexChecks.checkRange(start, end, root.end - root.start);
		return ((start == this.start) && (end == this.end)) ? (this) : ((root != this) ? (root.slice(start, end)) : (new TextSlice(this, start, end)));
	}

	@Override
	public final int getEnd() {
		return end;
	}

	@Override
	public final TextRange getRange() {
		return TextRange.of(start, end);
	}

	@Override
	public final int length() {
		return end - start;
	}

	@Override
	public final int toBaseIndex(int index) {
		IndexChecks.checkBaseIndex(index, end - start);
		return start + index;
	}

	@Override
	public final void forEachRange(RangeVisitor visitor) {
		visitor.visit(start, end);
	}

	@Override
	public final TextSlice subSequence(int start, int end) {
		// Converts relative bounds to absolute ones: on a slice covering 10 to 20, subSequence(2,
		// 5) calls slice(12, 15).
		IndexChecks.checkRange(start, end, this.end - this.start);
		final int start2 = this.start;
		return slice(start + start2, start2 + end);
	}
}
