/*
 * Receives each status text StartUp reports while loading, on its worker thread.
 */
package pro.startup;

public interface IStartupUpdateListener {
	void onUpdate(String displayText);
}
