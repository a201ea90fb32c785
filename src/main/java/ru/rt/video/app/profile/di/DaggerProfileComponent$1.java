// javac-synthetic constructor marker of DaggerProfileComponent (Dagger generated code kept in source form).
package ru.rt.video.app.profile.di;

class DaggerProfileComponent$1 {
}
