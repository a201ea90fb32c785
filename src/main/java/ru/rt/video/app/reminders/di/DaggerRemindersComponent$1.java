// javac-synthetic constructor marker of DaggerRemindersComponent (Dagger generated code kept in source form).
package ru.rt.video.app.reminders.di;

class DaggerRemindersComponent$1 {
}
