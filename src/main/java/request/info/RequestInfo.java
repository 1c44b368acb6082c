/*
 * A mutable holder for a response's status code, two ids and headers, with a readable toString.
 */
package request.info;

import java.util.Map;

public final class RequestInfo {
	public int statusCode;
	public String requestId, secondaryId;
	public Map<String, String> headers;

	public RequestInfo(int statusCode, String requestId, String secondaryId , Map headers) {
		this.requestId = requestId;
		this.secondaryId = secondaryId;
		this.statusCode = statusCode;
		this.headers = headers;
	}

	@Override
	public String toString() {
		// secondaryId is printed under the label id2 and headers under header; null fields print
		// as null.
		return new StringBuilder("RequestInfo{")
				.append("requestId='").append(requestId).append('\'')
				.append(", id2='").append(secondaryId).append('\'')
				.append(", statusCode=").append(statusCode)
				.append(", header=").append(headers)
				.append('}').toString();
	}
}
