package chartsui;

/** Told when a chart viewer's Excel button is pressed. */
public interface IExcelExportBtnListener
{
	void exportToXl();
}
