package pro.charts;

import java.awt.Component;
import java.awt.Frame;

/** A symbol selector the Editor can show as a field: it holds a symbol and edits it. */
public interface ChartSymbol {

	Component getThisComponent();

	Object getSymbol();

	void setSymbol(Object symbol);

	ChartSymbol mk();

	void setFrame(Frame frame);
}
