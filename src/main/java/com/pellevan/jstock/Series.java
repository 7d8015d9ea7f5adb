package com.pellevan.jstock;

public class Series {
  public Series () {
  }

  double tradedLowInPeriode = 1.0E27;
  double tradedHighInPeriode = 0;
  double stepSize = 0.0;
  /**
   * Shared divisor that turns a natural log into a base-10 log.
   */
  static final double log10 = Math.log(10);

  /**
   * This method returns the power of ten of the most significant digit.
   * For 123.456 it returns 100.
   */
  public static double base(double dbl) {
       // Zero or negative input gives an infinite or NaN logarithm, so callers must pass a
       // positive value.
       double base = Math.log(dbl)/log10;
       base = Math.floor(base);
       base = Math.pow(10, base);
       return base;
  }

  /**
   * This method truncates dbl to i significant digits.
   */
  public static double findSignificant(double dbl, int i) {
       double base, loc;
       base = Math.log(dbl)/log10;
       // The cast truncates toward zero, so for 0.05 the exponent becomes -1 rather than -2.
       long value = (long)base;
       // Values of at least 1 have one more integer digit than the log exponent counts, so one
       // fewer is kept here. For 123.456 and i = 3, value = 2 and loc = 1, giving 123.
       if (dbl >= 1) i--;
       loc = Math.pow(10, i - value);
       base = dbl*loc;
       value = (long) base;
       base = (double) value/loc;
       return (base);
  }

  /**
   * This method returns the distance between support lines for the range between min and max.
   * The result is 1, 2, 5, 10 or 20 times a power of ten.
   */
  public static double stepSize(double min, double max) {
       // Thresholds compare the mantissa of the raw step, which lies in the range 1 to under 10.
       final int medium = 2;
       final int large = 3;
       final int xLarge = 6;
       final int xxLarge = 12;
       final int supportLine = 13;

       double diff = max - min;
       // Aims at about 13 lines across the range. For min 0 and max 1300, scale = 100, the
       // mantissa is 1 and the step is 100.
       double scale = diff/supportLine;
       double baseScale = base(scale);

       double stepSize;
       scale = scale/baseScale;
       // The mantissa is below 10, so the 20 and 10 branches are only reached through rounding.
       if (scale > xxLarge)
         stepSize = baseScale * 20.0;
       else if (scale > xLarge)
         stepSize = baseScale * 10.0;
       else if (scale > large)
         stepSize = baseScale * 5.0;
       else if (scale > medium)
         stepSize = baseScale * 2.0;
       else
         stepSize = baseScale;
       return stepSize;
  }

  // Truncates val towards zero to a whole multiple of stepSize
  public static double roundToStepSize (double val, double stepSize)
  {
          // The int cast truncates toward zero, so negative values round up. For -7 with step 5
          // the result is -5.
          int n = (int) (val / stepSize);
          return (n * stepSize);
  }

}
