/*
 * Callback contract: one method receives a text string and returns a boolean.
 */
package pro.app.ui;

public interface CommandHandler {
	boolean handle(String text);
}
