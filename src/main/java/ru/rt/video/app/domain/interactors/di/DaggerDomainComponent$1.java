// javac-synthetic constructor marker of DaggerDomainComponent (Dagger generated code kept in source form).
package ru.rt.video.app.domain.interactors.di;

class DaggerDomainComponent$1 {
}
