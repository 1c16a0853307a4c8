package pro.charts.plots;

/** The short name the indicator classes call the math library by. */
class F extends Indicators {
}
