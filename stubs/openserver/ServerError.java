// Server stand-in: an error that a service method of the open-platform server answers with (HTTP 500).
package openserver;

public class ServerError extends RuntimeException {
	final String causeKey;

	public ServerError(String causeKey, String text) {
		super(text);
		this.causeKey = causeKey;
	}
}
