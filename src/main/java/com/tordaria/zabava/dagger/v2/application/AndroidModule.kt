/*
 * Holds the Application; AndroidModule_ProvideContext reads its applicationContext.
 */
package com.tordaria.zabava.dagger.v2.application

import android.app.Application

class AndroidModule(val application: Application)
