/*
 * Empty marker interface; ChartView implements it, and it declares no members.
 */
package pro.app.charts;

public interface IChartView {

}
