/*
 * Declares the HTTP calls the app makes to its backend as a Retrofit service interface. Each
 * method maps to one endpoint: @Path values are placed into the URL, @Query values become query
 * parameters and @Body objects are serialized as the request body. Every method returns an RxJava
 * Single or Completable, so a request is built and sent only when the caller subscribes, and its
 * result or failure arrives through that stream. All paths but one are relative, so they resolve
 * under the base URL built by buildApiUrl, which ends in "api/v2/". The interface itself holds no
 * state.
 */
package ru.rt.video.app.api

import com.google.android.material.datepicker.UtcDates

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.BaseContentItem
import ru.rt.video.app.networkdata.data.BuyContentRequest
import ru.rt.video.app.networkdata.data.BuyContentResponse
import ru.rt.video.app.networkdata.data.CategoryList
import ru.rt.video.app.networkdata.data.ChangePasswordRequest
import ru.rt.video.app.networkdata.data.ChangePinCodeParams
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.ChannelList
import ru.rt.video.app.networkdata.data.ChannelPreviewDuration
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedData
import ru.rt.video.app.networkdata.data.ChannelPreviewViewedResponse
import ru.rt.video.app.networkdata.data.CheckLoginResponse
import ru.rt.video.app.networkdata.data.CollectionResponse
import ru.rt.video.app.networkdata.data.CollectionsResponse
import ru.rt.video.app.networkdata.data.ConfirmTicketByIdRequest
import ru.rt.video.app.networkdata.data.ContentAvailability
import ru.rt.video.app.networkdata.data.ContentData
import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.CreateMediaPositionResponse
import ru.rt.video.app.networkdata.data.CreateProfileParams
import ru.rt.video.app.networkdata.data.CreateProfileResponse
import ru.rt.video.app.networkdata.data.DeleteCredentialRequest
import ru.rt.video.app.networkdata.data.DeleteProfileByIDParams
import ru.rt.video.app.networkdata.data.DeviceBody
import ru.rt.video.app.networkdata.data.DeviceResponse
import ru.rt.video.app.networkdata.data.DevicesListResponse
import ru.rt.video.app.networkdata.data.DrmSettings
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgResponse
import ru.rt.video.app.networkdata.data.EpisodeList
import ru.rt.video.app.networkdata.data.GetContentTypesResponse
import ru.rt.video.app.networkdata.data.GetServiceItemsResponse
import ru.rt.video.app.networkdata.data.ItvDevicesRequest
import ru.rt.video.app.networkdata.data.ItvSessionRequest
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.ListServicesResponse
import ru.rt.video.app.networkdata.data.MediaItemFullInfo
import ru.rt.video.app.networkdata.data.MediaItemList
import ru.rt.video.app.networkdata.data.MediaPositionData
import ru.rt.video.app.networkdata.data.MediaPositionDictionary
import ru.rt.video.app.networkdata.data.MediaPositionRequest
import ru.rt.video.app.networkdata.data.MediaPositionsResponse
import ru.rt.video.app.networkdata.data.MediaViewListResponse
import ru.rt.video.app.networkdata.data.MyCollectionDictionary
import ru.rt.video.app.networkdata.data.NotificationResponse
import ru.rt.video.app.networkdata.data.OfferResponse
import ru.rt.video.app.networkdata.data.OttTvCodeRequest
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.app.networkdata.data.ProfileListResponse
import ru.rt.video.app.networkdata.data.ProfilePatch
import ru.rt.video.app.networkdata.data.PromoCodeRequest
import ru.rt.video.app.networkdata.data.PurchaseHistoryResponse
import ru.rt.video.app.networkdata.data.PushToken
import ru.rt.video.app.networkdata.data.RawMenuResponse
import ru.rt.video.app.networkdata.data.RegisterAccountResponse
import ru.rt.video.app.networkdata.data.RemindersDictionary
import ru.rt.video.app.networkdata.data.RemindersList
import ru.rt.video.app.networkdata.data.ResetPasswordRequest
import ru.rt.video.app.networkdata.data.ResetPinRequest
import ru.rt.video.app.networkdata.data.SearchGroupResponse
import ru.rt.video.app.networkdata.data.SearchResponse
import ru.rt.video.app.networkdata.data.SeasonList
import ru.rt.video.app.networkdata.data.SendEmailCodeRequest
import ru.rt.video.app.networkdata.data.SendEmailResponse
import ru.rt.video.app.networkdata.data.SendSmsCodeRequest
import ru.rt.video.app.networkdata.data.SendSmsResponse
import ru.rt.video.app.networkdata.data.ServerResponse
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.ServiceComponentsResponse
import ru.rt.video.app.networkdata.data.ServiceDictionary
import ru.rt.video.app.networkdata.data.ServiceDictionaryTypeOfItem
import ru.rt.video.app.networkdata.data.ServiceItemsResponse
import ru.rt.video.app.networkdata.data.ServiceTabsListResponse
import ru.rt.video.app.networkdata.data.ServicesDictionaryResponse
import ru.rt.video.app.networkdata.data.SessionResponse
import ru.rt.video.app.networkdata.data.SortDir
import ru.rt.video.app.networkdata.data.StartupRequest
import ru.rt.video.app.networkdata.data.SwitchCurrentProfileParams
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.networkdata.data.TicketResponse
import ru.rt.video.app.networkdata.data.TransferPlaybackRequest
import ru.rt.video.app.networkdata.data.TvDictionary
import ru.rt.video.app.networkdata.data.UpdateEmailRequest
import ru.rt.video.app.networkdata.data.UpdatePhoneRequest
import ru.rt.video.app.networkdata.data.UpdateServiceComponentsRequest
import ru.rt.video.app.networkdata.data.UpdateTokenRequest
import ru.rt.video.app.networkdata.data.UpdateTokenResponse
import ru.rt.video.app.networkdata.data.UserSessionRequest
import ru.rt.video.app.networkdata.data.ValidateEmailRequest
import ru.rt.video.app.networkdata.data.ValidatePasswordRequest
import ru.rt.video.app.networkdata.data.ValidatePinCodeParams
import ru.rt.video.app.networkdata.data.ValidatePinCodeResponse
import ru.rt.video.app.networkdata.data.ValidateSmsCodeRequest
import ru.rt.video.app.networkdata.data.VodDictionary
import ru.rt.video.app.networkdata.data.auth.LoginAction
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.push.PostUserMessageReportBody

interface IRemoteApi {

    /**
     * action is a LoginAction value, so Retrofit turns it into query text through its configured
     * string converter, which is toString() when none is registered.
     */
    @GET("user/check_login")
    fun checkLogin(@Query("login") login: String, @Query("action") action: LoginAction): Single<CheckLoginResponse>

    @GET("user/age_levels")
    fun getAgeLevels(): Single<AgeLevelList>

    /**
     * seriesId and withPurchaseOptions are always sent, while sortBy and sortDir drop out when
     * null, e.g. user/seasons?series_id=5&with_purchase_options=true when both are null.
     */
    @GET("user/seasons")
    fun getSeasons(@Query("series_id") seriesId: Int, @Query("with_purchase_options") withPurchaseOptions: Boolean, @Query("sort_by") sortBy: String?, @Query("sort_dir") sortDir: String?): Single<SeasonList>

    @GET("user/categories")
    fun getCategories(): Single<CategoryList>

    @GET("user/collections")
    fun getCollections(): Single<CollectionsResponse>

    /**
     * A null limit or offset leaves that parameter out, so id 7 with limit 20 and offset null
     * requests user/collections/7?limit=20.
     */
    @GET("user/collections/{id}")
    fun getCollection(@Path("id") id: Int,
                      @Query("limit") limit: Int?,
                      @Query("offset") offset: Int?): Single<CollectionResponse>

    /**
     * assetId is left out when null; contentType is a plain string here, unlike the ContentType
     * values used by the media position, reminder and favorite calls.
     */
    @GET("user/content_availability")
    fun contentAvailability(@Query("content_type") contentType: String,
                            @Query("content_id") contentId: Int,
                            @Query("asset_id") assetId: Int?): Single<ContentAvailability>

    //Media views
    @GET("user/media_views/{id}")
    fun getMediaView(@Path("id") mediaViewId: Int): Single<MediaView>

    /**
     * This overload of getMediaView looks a view up by alias name instead of numeric id; Retrofit
     * URL-encodes the name before putting it in the path.
     */
    @GET("user/media_views/alias/{name}")
    fun getMediaView(@Path("name") name: String): Single<MediaView>

    /**
     * The id is substituted inside the alias segment, so categoryId 12 requests
     * user/media_views/alias/vod_category_12.
     */
    @GET("user/media_views/alias/vod_category_{id}")
    fun getMediaViewForCategory(@Path("id") categoryId: Int): Single<MediaView>

    /**
     * Uses the fixed alias "item" and passes the media item as a query parameter, e.g.
     * user/media_views/alias/item?media_item_id=42.
     */
    @GET("user/media_views/alias/item")
    fun getMediaViewForItem(@Query("media_item_id") mediaItemId: Int): Single<MediaView>

    @GET("user/media_views")
    fun getMediaViews(): Single<MediaViewListResponse>

    //Profiles
    @GET("user/profiles")
    fun getProfiles(): Single<ProfileListResponse>

    @GET("user/profiles/{id}")
    fun getProfile(@Path("id") id: Int): Single<Profile>

    @POST("user/profiles")
    fun createProfile(@Body body: CreateProfileParams): Single<CreateProfileResponse>

    /**
     * PATCH sends only what ProfilePatch serializes, to the profile selected by the id in the
     * path.
     */
    @PATCH("user/profiles/{id}")
    fun patchProfile(@Path("id") id: Int, @Body body: ProfilePatch): Single<ServerResponse>

    @POST("user/profiles/switch")
    fun switchProfile(@Body body: SwitchCurrentProfileParams): Single<NotificationResponse>

    @HTTP(hasBody = true, method = "DELETE", path = "user/profiles/{id}")
    fun deleteProfile(@Path("id") id: Int, @Body body: DeleteProfileByIDParams): Single<ServerResponse>

    /**
     * changePin returns a plain ServerResponse, whereas validatePin on the validate sub-path
     * returns a ValidatePinCodeResponse.
     */
    @POST("user/profiles/pin")
    fun changePin(@Body body: ChangePinCodeParams): Single<ServerResponse>

    @POST("user/profiles/pin/validate")
    fun validatePin(@Body body: ValidatePinCodeParams): Single<ValidatePinCodeResponse>

    @HTTP(hasBody = true, method = "DELETE", path = "user/profiles/pin")
    fun resetPin(@Body body: ResetPinRequest): Single<ServerResponse>

    /**
     * The Ignore-Session-Missing: true header is attached to this request only; no other method in
     * this interface declares a static header.
     */
    @GET("user/system_info")
    @Headers("Ignore-Session-Missing:true")
    fun getSystemInfo(): Single<SystemInfo>

    @GET("user/media_positions/dictionaries")
    fun getMediaPositionsDictionary(): Single<MediaPositionDictionary>

    /**
     * content_type is inserted without URL-encoding, so the caller must pass a value that is
     * already encoded. content_type, limit and device_ids may be null to omit them, but offset is
     * always sent.
     */
    @GET("user/media_positions")
    fun getMediaPositions(@Query("content_type", encoded = true) contentType: String?,
                          @Query("offset") offset: Int,
                          @Query("limit") limit: Int?,
                          @Query("sort_by") sortBy: String,
                          @Query("sort_dir") sortDir: String,
                          @Query("device_ids") deviceIds: String?): Single<MediaPositionsResponse>

    /**
     * The ContentType value is written into the path through Retrofit's string conversion, so the
     * segment is whatever that conversion yields for the value passed.
     */
    @GET("user/media_positions/{content_type}/{content_id}")
    fun getMediaPositionData(@Path("content_type") contentType: ContentType,
                             @Path("content_id") id: Int): Single<MediaPositionData>

    /**
     * Uses the same content_type/content_id path as getMediaPositionData but with DELETE, removing
     * one position; clearMediaPositions issues DELETE on the whole collection.
     */
    @DELETE("user/media_positions/{content_type}/{content_id}")
    fun deleteMediaPosition(@Path("content_type") contentType: ContentType,
                            @Path("content_id") id: Int): Single<ServerResponse>

    @DELETE("user/media_positions")
    fun clearMediaPositions(): Single<ServerResponse>

    @POST("user/media_positions")
    fun createMediaPosition(@Body body: MediaPositionRequest): Single<CreateMediaPositionResponse>

    @POST("user/startup")
    fun sendStartupRequest(@Body body: StartupRequest): Single<ServerResponse>

    //TV
    @GET("user/drm_settings")
    fun getDrmSettings(): Single<DrmSettings>

    /**
     * Retrofit expands a List into one parameter per element, so themes [3, 5] with details gives
     * user/channels?themes=3&themes=5&with_details=true; an empty list sends no themes parameter
     * at all.
     */
    @GET("user/channels")
    fun getChannels(@Query("themes") themes: List<Long>, @Query("with_details") withDetails: Boolean): Single<ChannelList>

    @GET("user/channels/{id}")
    fun getChannel(@Path("id") channelId: Int): Single<Channel>

    @GET("user/channels/nc/{id}")
    fun getNcChannel(@Path("id") channelId: Int): Single<Channel>


    @POST("user/channel_preview")
    fun sendChannelPreviewData(@Body body: ChannelPreviewViewedData): Single<ChannelPreviewViewedResponse>

    @GET("user/channel_preview/{channel_id}")
    fun loadChannelPreview(@Path("channel_id") channelId: Int): Single<ChannelPreviewDuration>

    //EPG
    @GET("user/epg/{id}")
    fun getChannelProgram(@Path("id") channelId: Int): Single<Epg>

    /**
     * startTime is left out when null; otherwise the raw Long is sent, e.g.
     * user/epg/original/9?start_time=1000.
     */
    @GET("user/epg/original/{id}")
    fun getOriginalProgram(@Path("id") channelId: Int, @Query("start_time") startTime: Long?): Single<Epg>

    /**
     * The three getEpg overloads share one path and differ only in parameter shape. This one takes
     * the channel ids as a single string the caller has already joined, lets either time bound be
     * null, and always sends limit.
     */
    @GET("user/epg")
    fun getEpg(@Query("channels_ids") channelsIds: String, @Query("start_time") startTime: Long?, @Query("end_time") endTime: Long?, @Query("limit") limit: Int): Single<EpgResponse>

    /**
     * Here channelsIds is a List, so each id becomes its own parameter: [1, 2] with startTime 500
     * and limit 10 gives channels_ids=1&channels_ids=2&start_time=500&limit=10.
     */
    @GET("user/epg")
    fun getEpg(@Query("channels_ids") channelsIds: List<Int>, @Query("start_time") startTime: Long, @Query("limit") limit: Int): Single<EpgResponse>

    /**
     * Sends no time bounds at all, and limit may be null to leave it out.
     */
    @GET("user/epg")
    fun getEpg(@Query("channels_ids") channelsIds: List<Int>, @Query("limit") limit: Int?): Single<EpgResponse>

    //REMINDERS
    @GET("user/reminders/{content_type}/{content_id}")
    fun getReminder(@Path("content_type") contentType: ContentType, @Path("content_id") contentId: Int): Single<BaseContentItem>

    /**
     * The request body and the response are both ContentData, as with createFavorite.
     */
    @POST("user/reminders")
    fun createReminder(@Body body: ContentData): Single<ContentData>

    @DELETE("user/reminders/{content_type}/{content_id}")
    fun deleteReminder(@Path("content_type") contentType: ContentType, @Path("content_id") contentId: Int): Single<ServerResponse>

    /**
     * offset, limit and contentType are each optional, so with all three null the request is just
     * user/reminders.
     */
    @GET("user/reminders")
    fun getReminders(@Query("offset") offset: Int?, @Query("limit") limit: Int?, @Query("content_type") contentType: ContentType?): Single<RemindersList>

    @GET("user/reminders/dictionaries")
    fun getRemindersDictionary(): Single<RemindersDictionary>
    //END REMINDERS

    @GET("user/vod_dictionaries")
    fun getVodDictionaries(@Query("category") categoryId: Int): Single<VodDictionary>

    @GET("user/services/{id}/dictionaries")
    fun getServiceDictionary(@Path("id") serviceId: Int): Single<ServiceDictionary>

    @GET("user/services/dictionaries")
    fun getAllServicesDictionary(): Single<ServicesDictionaryResponse>

    @GET("user/tv_dictionaries")
    fun getTvDictionary(): Single<TvDictionary>

    /**
     * createUserSession and registerAccount send the same UserSessionRequest body and differ only
     * in path and response type.
     */
    @POST("user/sessions")
    fun createUserSession(@Body body: UserSessionRequest): Single<SessionResponse>

    @POST("user/accounts")
    fun registerAccount(@Body body: UserSessionRequest): Single<RegisterAccountResponse>

    /**
     * Declared as Response<Void> so no body is parsed. Through RxJava's Retrofit adapter, a Single
     * of Response succeeds for any HTTP status, so the caller has to check the status code itself.
     */
    @POST("user/push_token")
    fun pushFirebaseToken(@Body body: PushToken): Single<Response<Void>>

    @POST("user/email")
    fun updateEmail(@Body body: UpdateEmailRequest): Single<NotificationResponse>

    @GET("user/account_settings")
    fun getAccountSettings(): Single<AccountSettings>

    /**
     * Uses the same DELETE-with-body form as deleteProfile; deletePhone below sends the same
     * DeleteCredentialRequest type to user/phone.
     */
    @HTTP(method = "DELETE", path = "user/email", hasBody = true)
    fun deleteEmail(@Body body: DeleteCredentialRequest): Single<NotificationResponse>

    @POST("user/phone")
    fun updatePhone(@Body body: UpdatePhoneRequest): Single<NotificationResponse>

    @HTTP(method = "DELETE", path = "user/phone", hasBody = true)
    fun deletePhone(@Body body: DeleteCredentialRequest): Single<NotificationResponse>

    //KARAOKE
    @GET("user/karaoke_items/{id}")
    fun getKaraokeItem(@Path("id") id: Int): Single<KaraokeItem>

    //VOD
    @GET("user/media_items")
    fun getMediaItems(@Query("limit") limit: Int, @Query("offset") offset: Int, @Query("year_ge") yearGte: Int?, @Query("year_le") yearLow: Int?, @Query("genres") genres: String?, @Query("countries") countries: String?, @Query("with_total_count") withTotalCount: Boolean, @Query("category_id") categoryId: Int?, @Query("sort_by") sort_by: String?, @Query("sort_dir") sortDir: SortDir?): Single<MediaItemList>

    /**
     * seasonId and both booleans are always sent; sortBy and sortDir may be null to leave them
     * out.
     */
    @GET("user/episodes")
    fun getEpisodes(@Query("season_id") seasonId: Int, @Query("with_media_position") withMediaPosition: Boolean, @Query("with_purchase_options") withPurchaseOptions: Boolean, @Query("sort_by") sortBy: String?, @Query("sort_dir") sortDir: String?): Single<EpisodeList>

    @GET("user/media_items/{id}")
    fun getMediaItem(@Path("id") mediaItemId: Int): Single<MediaItemFullInfo>

    //SERVICES
    @GET("user/services")
    fun getServices(@Query("type_id") typeId: Int?, @Query("limit") limit: Int?): Single<ListServicesResponse>

    @GET("user/services/tabs")
    fun getServiceTabs(): Single<ServiceTabsListResponse>

    @GET("user/services/{id}")
    fun getService(@Path("id") serviceId: Int): Single<Service>

    /**
     * limit, offset and typeOfItem may be null (then left out of the query). The five genre and theme strings are always sent, even when
     * empty, and the server receives them as empty values.
     */
    @GET("user/services/{id}/items")
    fun getServiceItems(@Path("id") serviceId: Int, @Query("limit") limit: Int?, @Query("offset") offset: Int?, @Query("item_type") typeOfItem: ServiceDictionaryTypeOfItem?,
                        @Query("films_genres") filmsGenres: String, @Query("series_genres") seriesGenres: String,
                        @Query("karaoke_genres") karaokeGenres: String, @Query("channels_themes") channelsThemes: String,
                        @Query("child_genres") childGenres: String): Single<GetServiceItemsResponse>

    /**
     * All three values are required, and contentType goes through Retrofit's string conversion for
     * the query just as path values do.
     */
    @GET("user/services/{id}/default_components")
    fun getDefaultServiceTransformerComponents(@Path("id") serviceId: Int, @Query("content_id") contentId: Int, @Query("content_type") contentType: ContentType): Single<ServiceComponentsResponse>

    /**
     * Shares the user/services/{id} prefix with getDefaultServiceTransformerComponents, but writes
     * components through a POST body instead of reading them.
     */
    @POST("user/services/{id}/components")
    fun updateServiceTransformerComponents(@Path("id") serviceId: Int, @Body body: UpdateServiceComponentsRequest): Single<ServerResponse>

    /**
     * A fixed alias path, giving the same URL as calling getMediaView with the name
     * popular_services.
     */
    @GET("user/media_views/alias/popular_services")
    fun getServicesMediaView(): Single<MediaView>

    @GET("user/favorites/dictionaries")
    fun getFavoritesCategories(): Single<GetContentTypesResponse>

    /**
     * With encoded = true, the string form of the ContentType is put into the query as is, without
     * percent-encoding, so it may contain only characters valid there; offset and limit drop out
     * when null.
     */
    @GET("user/favorites")
    fun getFavorites(@Query("content_type", encoded = true) contentType: ContentType, @Query("offset") offset: Int?, @Query("limit") limit: Int?): Single<ServiceItemsResponse>

    @POST("user/favorites")
    fun createFavorite(@Body body: ContentData): Single<ContentData>

    @DELETE("user/favorites/{content_type}/{content_id}")
    fun deleteFavorite(@Path("content_type") contentType: ContentType, @Path("content_id") contentId: Int): Single<ServerResponse>

    /**
     * Each filter is nullable and left out of the URL when null; sortDir uses the SortDir type,
     * while sortBy is a plain string.
     */
    @GET("user/my_collection")
    fun getMyCollection(@Query("type") type: String?, @Query("offset") offset: Int?, @Query("limit") limit: Int?, @Query("filter") filter: String?,
                        @Query("sort_by") sortBy: String?, @Query("sort_dir") sortDir: SortDir?): Single<ServiceItemsResponse>

    @GET("user/my_collection/dictionary")
    fun getMyCollectionDictionary(): Single<MyCollectionDictionary>

    @POST("user/buy")
    fun buy(@Body body: BuyContentRequest): Single<BuyContentResponse>

    @GET("user/offer")
    fun getOffer(): Single<OfferResponse>

    @GET("user/purchases_history")
    fun getPurchaseHistory(@Query("offset") offset: Int?, @Query("limit") limit: Int?): Single<PurchaseHistoryResponse>

    //SEARCH
    @GET("user/search")
    fun search(@Query("query", encoded = true) query: String, @Query("content_types", encoded = true) contentTypes: String, @Query("media_item_types", encoded = true) mediaItemTypes: String,
               @Query("offset") offset: Int?, @Query("limit") limit: Int?, @Query("media_items", encoded = true) mediaItems: String?, @Query("is_child") child: Boolean?): Single<SearchResponse>

    //SEARCH
    @GET("user/group_search")
    fun groupSearch(@Query("query", encoded = true) query: String?, @Query("limit") limit: Int?, @Query("media_items", encoded = true) mediaItems: String?): Single<SearchGroupResponse>

    /**
     * A PUT with no body: the payment method is chosen only by the id in the path.
     */
    @PUT("user/payment_methods/{id}/set_default")
    fun setDefaultPaymentMethod(@Path("id") idPaymentMethod: Int): Single<ServerResponse>

    /**
     * contentTypes is marked encoded = true, so it is placed in the query exactly as given and
     * must already be URL-encoded; for example, a space has to arrive as %20.
     */
    @GET("user/recommendations")
    fun searchRecommendations(@Query("offset") offset: Int?, @Query("limit") limit: Int?, @Query("content_types", encoded = true) contentTypes: String): Single<SearchResponse>

    @GET("user/menu")
    fun getMenu(): Single<RawMenuResponse>

    @POST("user/send_email_code")
    fun sendEmailCode(@Body body: SendEmailCodeRequest): Single<SendEmailResponse>

    @POST("user/email_code/validate")
    fun validateEmailCode(@Body body: ValidateEmailRequest): Single<ServerResponse>

    @POST("user/send_sms_code")
    fun sendSmsCode(@Body body: SendSmsCodeRequest): Single<SendSmsResponse>

    @POST("user/sms_code/validate")
    fun validateSmsCode(@Body body: ValidateSmsCodeRequest): Single<ServerResponse>

    @POST("user/password/change")
    fun changePassword(@Body body: ChangePasswordRequest): Single<ServerResponse>

    @POST("user/password/validate")
    fun validatePassword(@Body body: ValidatePasswordRequest): Single<ServerResponse>

    @POST("user/password/reset")
    fun resetPassword(@Body body: ResetPasswordRequest): Single<ServerResponse>

    @POST("user/promo_code")
    fun activatePromoCode(@Body body: PromoCodeRequest): Single<NotificationResponse>

    /**
     * Posts under the itv/ prefix rather than user/, and returns the same SessionResponse type as
     * createUserSession.
     */
    @POST("itv/sessions")
    fun createItvSession(@Body body: ItvSessionRequest): Single<SessionResponse>

    @POST("user/transfer_playback")
    fun createTransferPlayBack(@Body body: TransferPlaybackRequest): Single<ServerResponse>

    /**
     * A DELETE with no body on the whole sessions collection, with no id in the path.
     */
    @DELETE("user/sessions")
    fun deleteSessions(): Single<ServerResponse>

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops the base
     * URL's own path. That is why api/v2 is written out here instead of coming from buildApiUrl.
     */
    @HTTP(method = "DELETE", path = "/api/v2/user/devices", hasBody = true)
    fun deleteUserDevices(@Body body: DeviceBody): Single<ServerResponse>

    /**
     * Same path, body and response type as UpdateTokenApi.updateToken.
     */
    @POST("user/update_token")
    fun updateToken(@Body updateTokenRequest: UpdateTokenRequest): Single<UpdateTokenResponse>

    @GET("user/devices")
    fun getUserDevices(): Single<DevicesListResponse>

    @POST("itv/devices")
    fun generateUidDevice(@Body body: ItvDevicesRequest): Single<DeviceResponse>

    /**
     * ticketId is a String, and Retrofit URL-encodes it into the path segment.
     */
    @POST("user/tickets/{ticket_id}/confirm")
    fun confirmTicket(@Path("ticket_id") ticketId: String, @Body body: ConfirmTicketByIdRequest): Single<TicketResponse>

    @GET("user/tickets/{ticket_id}")
    fun getTicketById(@Path("ticket_id") ticketId: String): Single<TicketResponse>

    /**
     * Response<Any> keeps the status and headers visible; the Single succeeds for any HTTP status,
     * so only failures that produce no HTTP response reach onError.
     */
    @GET("itv/lifecheck")
    fun lifecheck(): Single<Response<Any>>

    /**
     * Returns Completable, so the response body is discarded; the stream completes on a 2xx status
     * and errors on any other status or on a network failure.
     */
    @POST("user/messages/{id}/reports")
    fun sendPushAnalytic(@Path("id") messageId: String, @Body body: PostUserMessageReportBody): Completable

    @POST("user/ott_tv_code")
    fun activateOttTv(@Body body: OttTvCodeRequest): Single<NotificationResponse>

    /**
     * Holds the helper that turns a configured base address into the base URL that the relative
     * paths above resolve against.
     */
    companion object {

        // Appends api/v2/ to whatever UtcDates.c0 returns for baseApiUrl. The trailing slash
        // matters because Retrofit requires a base URL ending in / and resolves each relative path
        // after it, so user/profiles becomes .../api/v2/user/profiles.
        fun buildApiUrl(baseApiUrl: String): String = UtcDates.c0(baseApiUrl) + "api/v2/"
    }
}
