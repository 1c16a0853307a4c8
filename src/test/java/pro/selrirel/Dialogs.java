package pro.selrirel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Answers the program's modal dialogs from a test thread, as a user would. */
public class Dialogs {

	/** Waits up to 10 s for a showing dialog with the title. */
	public static JDialog waitFor(String title) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					// A JOptionPane resets its value when its dialog's "shown" event arrives: answer after it.
					for (int k = 0; k < 100 && w.getFocusOwner() == null; k++)
						Thread.sleep(50);
					Thread.sleep(200);
					SwingUtilities.invokeAndWait(() -> {
					});
					return (JDialog) w;
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	/** Types text (unless null) into the dialog's first text field and presses the button; returns its message. */
	public static String answer(String title, String text, String button) throws Exception {
		JDialog d = waitFor(title);
		AtomicReference<String> msg = new AtomicReference<>("");
		SwingUtilities.invokeAndWait(() -> {
			for (JLabel l : all(d, JLabel.class))
				if (l.getText() != null)
					msg.set(msg.get() + l.getText());
			if (text != null)
				all(d, JTextField.class).get(0).setText(text);
			press(d, button);
		});
		while (d.isShowing())
			Thread.sleep(20);
		settle();
		return msg.get();
	}

	/** Lets the code after a closed dialog run to its end. */
	public static void settle() throws Exception {
		Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** Presses the button whose text or action command is given. */
	public static void press(Container c, String button) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (button.equals(b.getText()) || button.equals(b.getActionCommand())) {
				b.doClick();
				return;
			}
		throw new AssertionError("no button " + button);
	}

	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> l = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				l.add(type.cast(k));
			if (k instanceof Container)
				l.addAll(all((Container) k, type));
		}
		return l;
	}
}
