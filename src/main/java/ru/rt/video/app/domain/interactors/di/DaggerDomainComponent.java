/*
 * Builds the domain layer's interactors and rating service from a DomainModule and an
 * IDomainDependencies object. The constructor wraps five dependency getters in small Provider
 * adapters and feeds them into module factory classes. Each interactor factory is wrapped in
 * DoubleCheck.provider, which memoises it, so one component yields one interactor of each kind.
 * The public getters pull from those memoised providers, while getRatingService builds its result
 * directly. Construction order matters: each factory receives provider fields by value, so a field
 * that is not yet assigned would be passed as null.
 */
package ru.rt.video.app.domain.interactors.di;

import com.google.android.material.datepicker.UtcDates;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.domain.api.di.IDomainDependencies;
import ru.rt.video.app.domain.api.di.IDomainProvider;
import ru.rt.video.app.domain.api.favorites.IFavoritesInteractor;
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor;
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor;
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor;
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs;
import ru.rt.video.app.domain.api.raiting.RatingService;
import ru.rt.video.app.domain.api.tv.ITvInteractor;
import ru.rt.video.app.domain.rating.AppRatingService;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

/**
 * Only dependencies and module are final. Each provider field is assigned exactly once, in the
 * constructor.
 */
public final class DaggerDomainComponent implements IDomainProvider {
	public Provider<IFavoritesInteractor> favoritesInteractorProvider;
	public final IDomainDependencies dependencies;
	public Provider<IKaraokeInteractor> karaokeInteractorProvider;
	public final DomainModule module;
	public Provider<CacheManager> cacheManagerProvider;
	public Provider<RxSchedulersAbs> rxSchedulersAbsProvider;
	public Provider<IMediaItemInteractor> mediaItemInteractorProvider;
	public Provider<IResourceResolver> resourceResolverProvider;
	public Provider<IMediaPositionInteractor> mediaPositionInteractorProvider;
	public Provider<MemoryPolicyHelper> memoryPolicyHelperProvider;
	public Provider<ITvInteractor> tvInteractorProvider;
	public Provider<IRemoteApi> remoteApiProvider;
	
	/**
	 * Adapts IDomainDependencies.getRemoteApi to a Provider. get() asks the dependencies object
	 * again on every call, so any caching is up to that object. The raw Provider type lets an
	 * instance be stored in the typed Provider<IRemoteApi> field.
	 */
	public static class RemoteApiProvider implements Provider {
		public final IDomainDependencies dependencies;
		
		public RemoteApiProvider(IDomainDependencies iDomainDependencies) {
			dependencies = iDomainDependencies;
		}
		
		@Override
		public Object get() {
			IRemoteApi iRemoteApi = dependencies.getRemoteApi();
			UtcDates.G(iRemoteApi, "Cannot return null from a non-@Nullable component method");
			return iRemoteApi;
		}
	}

	
	/**
	 * Like RemoteApiProvider, none of these adapters stores what it returns. Each get() reaches
	 * back into the dependencies object.
	 */
	public static class MemoryPolicyHelperProvider implements Provider {
		public final IDomainDependencies dependencies;
		
		public MemoryPolicyHelperProvider(IDomainDependencies iDomainDependencies) {
			dependencies = iDomainDependencies;
		}
		
		@Override
		public Object get() {
			MemoryPolicyHelper memoryPolicyHelper = dependencies.getMemoryPolicyHelper();
			UtcDates.G(memoryPolicyHelper, "Cannot return null from a non-@Nullable component method");
			return memoryPolicyHelper;
		}
	}

	
	public static class RxSchedulersAbsProvider implements Provider {
		public final IDomainDependencies dependencies;
		
		public RxSchedulersAbsProvider(IDomainDependencies iDomainDependencies) {
			dependencies = iDomainDependencies;
		}
		
		@Override
		public Object get() {
			RxSchedulersAbs rxSchedulersAbs = dependencies.getRxSchedulers();
			UtcDates.G(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
			return rxSchedulersAbs;
		}
	}

	
	public static class CacheManagerProvider implements Provider {
		public final IDomainDependencies dependencies;
		
		public CacheManagerProvider(IDomainDependencies iDomainDependencies) {
			dependencies = iDomainDependencies;
		}
		
		@Override
		public Object get() {
			CacheManager cacheManager = dependencies.getCacheManager();
			UtcDates.G(cacheManager, "Cannot return null from a non-@Nullable component method");
			return cacheManager;
		}
	}

	
	public static class ResourceResolverProvider implements Provider {
		public final IDomainDependencies dependencies;
		
		public ResourceResolverProvider(IDomainDependencies iDomainDependencies) {
			dependencies = iDomainDependencies;
		}
		
		@Override
		public Object get() {
			IResourceResolver iResourceResolver = dependencies.getResourceResolver();
			UtcDates.G(iResourceResolver, "Cannot return null from a non-@Nullable component method");
			return iResourceResolver;
		}
	}

	
	/**
	 * Because this provider was passed through DoubleCheck.provider, the first call creates the
	 * interactor and every later call on this component returns that same instance. The other
	 * interactor getters work the same way.
	 */
	@Override
	public IFavoritesInteractor getFavoritesInteractor() {
		return favoritesInteractorProvider.get();
	}
	
	@Override
	public IKaraokeInteractor getKaraokeInteractor() {
		return karaokeInteractorProvider.get();
	}
	
	@Override
	public IMediaItemInteractor getMediaItemInteractor() {
		return mediaItemInteractorProvider.get();
	}
	
	@Override
	public IMediaPositionInteractor getMediaPositionInteractor() {
		return mediaPositionInteractorProvider.get();
	}
	
	@Override
	public RatingService getRatingService() {
		// Unlike the interactors, this result is not held by a provider passed through
		// DoubleCheck.provider. Each call creates a new AppRatingService from the current preference
		// objects.
		DomainModule domainModule = module;
		IAppRatingPrefs iAppRatingPrefs = dependencies.getAppRatingPrefs();
		UtcDates.G(iAppRatingPrefs, "Cannot return null from a non-@Nullable component method");
		IAppRatingPrefs iAppRatingPrefs2 = iAppRatingPrefs;
		INetworkPrefs iNetworkPrefs = dependencies.getNetworkPrefs();
		UtcDates.G(iNetworkPrefs, "Cannot return null from a non-@Nullable component method");
		INetworkPrefs iNetworkPrefs2 = iNetworkPrefs;
		// The module is only checked for null here. The service is built straight from the two
		// preference objects, not through the module.
		Objects.requireNonNull(domainModule);
		AppRatingService appRatingService = new AppRatingService(iAppRatingPrefs2, iNetworkPrefs2);
		AppRatingService provideRatingService = appRatingService;
		UtcDates.G(provideRatingService, "Cannot return null from a non-@Nullable @Provides method");
		return provideRatingService;
	}
	
	@Override
	public ITvInteractor getTvInteractor() {
		return tvInteractorProvider.get();
	}
	
	// The third parameter is an unused marker
	public DaggerDomainComponent(DomainModule domainModule,IDomainDependencies iDomainDependencies,DaggerDomainComponent$1 accessMarker) {
		// remoteApiProvider is passed to all five interactor factories below, so it must be
		// assigned before any of them is built.
		dependencies = iDomainDependencies;
		module = domainModule;
		remoteApiProvider = new RemoteApiProvider(iDomainDependencies);
		rxSchedulersAbsProvider = new RxSchedulersAbsProvider(iDomainDependencies);
		// Assigned before mediaItemInteractorProvider because that factory takes this memoised
		// provider. Swapping the two lines would hand it null.
		mediaPositionInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideMediaPositionInteractor(domainModule,remoteApiProvider));
		memoryPolicyHelperProvider = new MemoryPolicyHelperProvider(iDomainDependencies);
		cacheManagerProvider = new CacheManagerProvider(iDomainDependencies);
		// Gets the same memoised provider that getMediaPositionInteractor reads from. It also gets
		// the memory policy and cache manager adapters that are later passed to the TV factory.
		mediaItemInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideMediaItemInteractor(domainModule,remoteApiProvider,rxSchedulersAbsProvider,mediaPositionInteractorProvider,memoryPolicyHelperProvider,cacheManagerProvider));
		resourceResolverProvider = new ResourceResolverProvider(iDomainDependencies);
		// Must come before tvInteractorProvider, which takes it as its last argument. This way the
		// TV factory and getFavoritesInteractor share one DoubleCheck provider.
		favoritesInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideFavoritesInteractor(domainModule,remoteApiProvider));
		tvInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideTvInteractor(domainModule,remoteApiProvider,resourceResolverProvider,memoryPolicyHelperProvider,cacheManagerProvider,favoritesInteractorProvider));
		// Needs only the remote API adapter, so this line can move anywhere after
		// remoteApiProvider is assigned.
		karaokeInteractorProvider = DoubleCheck.provider(new DomainModule_ProvideKaraokeInteractor(domainModule,remoteApiProvider));
	}
}
