/*
 * Holds one message's text, set once at construction and shown by the list adapter as a row.
 */
package lordevia.whatsup.messages2015;

/**
 * One message of the message screen.
 */
public class WorldPopulation {
	private String message;

	public WorldPopulation(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
