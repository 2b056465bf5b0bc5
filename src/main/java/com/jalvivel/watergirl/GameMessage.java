package com.jalvivel.watergirl;

/**
 * GameMessage - store a message and a timer for when it disappears from the screen
 */
public class GameMessage {

	/**
	 * Fields start as null and zero; callers set them after construction.
	 */
	public String text; // the text message for the game
	public long creationTime; // after time has expired, GameMessage disappears
	public long duration; // milliseconds to keep this game message on the screen
	
	// constructor
	public GameMessage() {
	}
	
}
