/*
 * Log manager for spy requests that passes the given log level to LogApiManager.
 */
package ru.rt.video.app.analytic.log

import ru.rt.video.app.utils.log.LogApiManager

class LogSpyManager(logLevel: Int) : LogApiManager(logLevel)
