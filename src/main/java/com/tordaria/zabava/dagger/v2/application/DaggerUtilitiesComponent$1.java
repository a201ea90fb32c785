// javac-synthetic constructor marker of DaggerUtilitiesComponent (Dagger generated code kept in source form).
package com.tordaria.zabava.dagger.v2.application;

class DaggerUtilitiesComponent$1 {
}
