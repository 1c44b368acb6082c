/*
 * A TextRange that also carries a string. Each with-method keeps the text and returns this when
 * the requested bounds equal the current ones, else a new span.
 */
package text.span;

public final class StringSpan extends TextRange {

	public final String text;

	public StringSpan(int start, int end, String text) {
		super(start, end);
		// String.valueOf turns a null argument into the string "null", so text is never null.
		this.text = String.valueOf(text);
	}

	@Override
	public final TextRange withEnd(int end) {
		final StringSpan value;
		if (end == this.end) {
			value = this;
		} else {
			value = new StringSpan(this.start, end, this.text);
		}
		return value;
	}

	@Override
	public final TextRange withRange(int start, int end) {
		final TextRange value;
		if (start == this.start && end == this.end) {
			value = this;
		} else {
			value = new StringSpan(start, end, this.text);
		}
		return value;
	}

	@Override
	public final TextRange withStart(int start) {
		final StringSpan value;
		if (start == this.start) {
			value = this;
		} else {
			value = new StringSpan(start, this.end, this.text);
		}
		return value;
	}
}
