/*
 * Picks a pseudo-random int from a new Random on each call; a bound of zero throws
 * ArithmeticException.
 */
package com.galmera.ad;

import java.util.Random;

public class MathUtil {

  public MathUtil() {
    super();
  }

  public static int getRandom(int bound) {
    Random r = new Random();
    return (Math.abs(r.nextInt())) % bound;
  }
}
