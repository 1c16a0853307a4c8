/*
 * Chart toolbar widget: a caption with the current symbol plus a "..." button that opens a
 * SelectionDialog. On a click it finds an owner frame and, if none was set, creates the selection
 * panel from configuration. If the user accepts, it notifies the ChartControl, stores the symbol
 * and updates the caption. setSymbol accepts any object but keeps only Symbol instances.
 */
package pro.app.charts.symbols;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import pro.app.charts.Symbol;
import pro.app.charts.ui.ChartControl;
import pro.charts.ChartSymbol;
import pro.config.ConfigurationManager;

public class SymbolChange extends JComponent
		implements ActionListener, ChartSymbol {
	private static final long serialVersionUID = 1L;
	private JButton button = new JButton("...");
	private SymbolCaption caption = new SymbolCaption();
	private Symbol sym;
	private ChartControl cc;
	/**
	 * Optional owner; when null, the root of this component's hierarchy is cast to Frame at click
	 * time.
	 */
	private Frame frame;
	private ISymbolSelectionPanel selectionPanel;
	
	public SymbolChange() {
		super();
		setOpaque(false);
		setLayout(new BorderLayout());
		button.setToolTipText("Click to change Symbol & Chart Type");
		button.addActionListener(this);
		add(button, BorderLayout.EAST);
		add(caption, BorderLayout.CENTER);
	}
	
	public SymbolChange(ChartControl cc) {
		this();
		this.cc = cc;
	}
	
	private void initDefaultSelectionPanel() {
		int selectionPanelType = ConfigurationManager.getIntValue(
                        "chartviewer.symbolselector.selectionpanel.type", 1);
		
		// A configured value of 2 picks the tabbed panel; any other value, including the default
		// 1, picks the radio-button panel.
		selectionPanel = (selectionPanelType == 2) ? new TabbedSelectionPanel() : new SelectionPanel();       		
	}	
	
	public void setSymbolSelectionPanel(ISymbolSelectionPanel theSelectionPanelToUse) {
		this.selectionPanel = theSelectionPanelToUse;
	}
	
	
	public Dimension getPreferredSize() {
		Dimension d1 = caption.getPreferredSize();
		Dimension d2 = button.getPreferredSize();
		// Widths add and the larger height wins: a caption of 102 by 24 and a button of 30 by 26
		// give 132 by 26.
		d1.width += d2.width;
		if (d1.height < d2.height) d1.height = d2.height;
		return d1;
	}
	
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public void actionPerformed(ActionEvent e) {
		Frame frame = this.frame;
		if (frame == null) {
			frame = (Frame)SwingUtilities.getRoot(this);
		}
		if(selectionPanel == null){
			// Created on the first click and reused for later dialogs.
			initDefaultSelectionPanel();
		}
		// Each click builds a new dialog around the same panel; adding it to the new dialog's
		// content pane detaches it from the earlier one.
		SelectionDialog dlg = new SelectionDialog(frame, selectionPanel);
		if (dlg.edit(sym)) {
			// The ChartControl is told before this widget updates its own symbol and caption.
			if (cc != null) cc.changeSymbol(dlg.getSymbol());
			sym = dlg.getSymbol();
			caption.setSymbol(sym);
		}
	}

	public Component getThisComponent() {
		return this;
	}
	
	public Object getSymbol() {
		return sym;
	}

	public void setSymbol(Object obj) {
		if (obj instanceof Symbol) {
			sym = (Symbol) obj;
		} else {
			// Any non-Symbol object, null included, clears the symbol, and the caption then draws
			// nothing.
			sym = null;
		} 
		caption.setSymbol(sym);
	}
	
	/**
	 * A fresh instance without ChartControl, frame or selection panel.
	 */
	public ChartSymbol mk() {
		return new SymbolChange();
	}
	public void setFrame(Frame frame) {
		this.frame = frame;
	}
}
