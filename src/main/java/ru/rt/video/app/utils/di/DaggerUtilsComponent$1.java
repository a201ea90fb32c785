// javac-synthetic constructor marker of DaggerUtilsComponent (Dagger generated code kept in source form).
package ru.rt.video.app.utils.di;

class DaggerUtilsComponent$1 {
}
