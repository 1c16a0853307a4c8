/*
 * Modal dialog that wraps a symbol selection panel with Ok and Cancel buttons. edit loads the
 * given symbol into the panel and centres the dialog over the owner frame. It then blocks in
 * setVisible until a button or the window close hides the dialog. Only Ok sets changed, and only
 * then is the panel's symbol copied into sym for getSymbol; closing the window acts like Cancel.
 */
package pro.app.charts.symbols;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import pro.app.charts.Symbol;
import pro.config.ConfigurationManager;

public class SelectionDialog extends JDialog
		implements ActionListener, WindowListener {
	private static final long serialVersionUID = 1L;
	private Frame frame;
	private ISymbolSelectionPanel selections;
	private JButton bok, bcancel;
	/**
	 * Reset at the start of every edit so an earlier Ok cannot carry over.
	 */
	private boolean changed = false;
	/**
	 * Last symbol accepted with Ok; null until the first accepted edit, and a cancelled edit keeps
	 * the earlier value.
	 */
	private Symbol sym;
	
	public SelectionDialog(Frame frame, ISymbolSelectionPanel selectionPanel) {
		super(frame, true);
		this.frame = frame;
		setTitle("Select Symbol");
		this.selections = selectionPanel;
		getContentPane().add(selections.getBaseComponent(), BorderLayout.CENTER);
		mkButtonsPanel();
		pack();
		addWindowListener(this);
		// Closing goes through windowClosing, which only hides the dialog, so edit can show it
		// again.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	public Symbol getSymbol() {
		return sym;
	}
	
	public boolean edit(Symbol sym) {
		changed = false;
		selections.setSymbol(sym);
		
		Rectangle r = frame.getBounds();
		// Example: a frame at x 100 with width 800 and a dialog 200 wide give x = 100 + (800 -
		// 200)/2 = 400.
		Dimension d = getSize();
		setLocation(r.x + (r.width - d.width)/2,
					r.y + (r.height - d.height)/2);
		setVisible(true); // modal
		// Runs after the modal setVisible has returned, so it sees the user's final choice.
		if (changed) this.sym = selections.getSymbol();
		return changed;
	}

	/**
	 * Read from configuration, defaulting to 200 by 200; pack in the constructor sizes the dialog
	 * from this.
	 */
	public Dimension getPreferredSize() {
		int width  = ConfigurationManager.getIntValue(
                        "chartviewer.symbolselector.selectionpanel.width", 200);
		int height = ConfigurationManager.getIntValue(
                        "chartviewer.symbolselector.selectionpanel.height", 200);
		return new Dimension(width, height);
	}
	
	private void mkButtonsPanel() {
		FlowLayout layout = new FlowLayout(FlowLayout.RIGHT);
		JPanel panel = new JPanel(layout);
		bok = new JButton("Ok");
		panel.add(bok);
		bok.addActionListener(this);
		bcancel = new JButton("Cancel");
		panel.add(bcancel);
		bcancel.addActionListener(this);
		getContentPane().add(panel, BorderLayout.SOUTH);
	}
	
	
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == bok || src == bcancel) {
			setVisible(false);
			// changed is still set before edit reads it, because edit's blocked setVisible returns
			// only after this handler finishes.
			changed = (src == bok);
		}
	}
	
	/**
	 * changed stays false here, so closing the window counts as Cancel.
	 */
	public void windowClosing(WindowEvent e) {
		setVisible(false);
	}


	public void windowActivated(WindowEvent e) { }
	public void windowClosed(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }
	public void windowOpened(WindowEvent e) { }
}
