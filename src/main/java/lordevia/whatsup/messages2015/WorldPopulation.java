package lordevia.whatsup.messages2015;

/**
 * One message of the message screen.
 */
public class WorldPopulation {
	private String rank;

	public WorldPopulation(String rank) {
		this.rank = rank;
	}

	public String getRank() {
		return rank;
	}
}
