// javac-synthetic constructor marker of DaggerPushComponent (Dagger generated code kept in source form).
package ru.rt.video.app.push.di;

class DaggerPushComponent$1 {
}
