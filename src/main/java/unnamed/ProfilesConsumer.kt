package unnamed

import com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter

import io.reactivex.functions.Consumer

import ru.rt.video.app.networkdata.data.Profile

// Forwards an emitted profile to the profiles list view; kind selects the view call.
class ProfilesConsumer(val kind: Int, val target: Any) : Consumer<Profile> {
    override fun accept(t: Profile) {
        // Kind 1 updates the profile's card and kind 0 removes it. Any other kind throws
        // NullPointerException.
        when (this.kind) {
            1 -> (target as ProfilesListPresenter).viewState.updateProfiles(t)
            0 -> (target as ProfilesListPresenter).viewState.removeProfileCard(t)
            else -> throw NullPointerException()
        }
    }
}
