/*
 * A plain record with a label and a timestamp, both marked as columns.
 */
package request.info;

import java.util.Date;

import annotations.Column;

public class TimestampedRecord  {
@Column 
public String label;
@Column 
public Date timestamp;
}
