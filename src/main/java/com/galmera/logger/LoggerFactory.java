/*
 * Holds one process-wide logger, writing to the console by default; setLogger swaps it.
 */
package com.galmera.logger;

public class LoggerFactory {

  public static Logger logger = new SystemOutLogger();

  public static void setLogger(Logger newlogger) {
    logger = newlogger;
  }

}
