/*
 * Defines the Koin graph for the events, about and meetings features, plus one shared Router. Each
 * feature's repository is built on Retrofit services from RetrofitFactory and registered as a
 * single, so one instance is created on first use and shared. Presenters are factories, so every
 * injection gets a new presenter whose arguments Koin resolves by type with get().
 */
package org.brirelia.presentation.ui

import org.brirelia.data.net.RetrofitFactory
import org.brirelia.data.network.features.meetings.MeetingsSourceModel
import org.brirelia.data.network.features.meetings.MeetingsSourceModelImpl
import org.brirelia.data.repository.meetings.MeetingsRepository
import org.brirelia.data.repository.meetings.MeetingsRepositoryImpl
import org.brirelia.data.services.MeetingsService
import org.brirelia.data.services.MeetingsV3Service
import org.brirelia.data.services.UserService
import org.brirelia.presentation.ui.features.about.AboutPresenter
import org.brirelia.presentation.ui.features.about.AboutRepository
import org.brirelia.presentation.ui.features.about.AboutService
import org.brirelia.presentation.ui.features.about.impl.AboutPresenterImpl
import org.brirelia.presentation.ui.features.about.impl.AboutRepositoryImpl
import org.brirelia.presentation.ui.features.events.EventsPresenter
import org.brirelia.presentation.ui.features.events.EventsRepository
import org.brirelia.presentation.ui.features.events.impl.EventsPresenterImpl
import org.brirelia.presentation.ui.features.events.impl.EventsRepositoryImpl
import org.brirelia.presentation.ui.features.events.impl.EventsService
import org.brirelia.presentation.ui.features.meetings.MeetingsContract
import org.brirelia.presentation.ui.features.meetings.adapter.item.MeetingsPageContract
import org.brirelia.presentation.ui.features.meetings.adapter.item.impl.MeetingsPagePresenter
import org.brirelia.presentation.ui.features.meetings.impl.MeetingsPresenter
import org.koin.dsl.module
import ru.terrakok.cicerone.Router

/**
 * Builds the app's presenters, repositories and services.
 */
val appModule = module {
    // Every component that resolves Router from Koin gets this same instance.
    single { Router() }

    single<EventsRepository> { EventsRepositoryImpl(RetrofitFactory.retrofit.create(EventsService::class.java)) }
    factory<EventsPresenter> { EventsPresenterImpl(get(), get()) }

    single<AboutRepository> { AboutRepositoryImpl(RetrofitFactory.retrofit.create(AboutService::class.java)) }
    factory<AboutPresenter> { AboutPresenterImpl(get(), get()) }

    // The meetings source needs two Retrofit instances: the base one for MeetingsService and
    // retrofitV3 for the QR meetings endpoint.
    single<MeetingsSourceModel> {
        MeetingsSourceModelImpl(
            RetrofitFactory.retrofit.create(MeetingsService::class.java),
            RetrofitFactory.retrofitV3.create(MeetingsV3Service::class.java)
        )
    }
    // The UserService for phone lookups is created inline rather than registered, so no other
    // definition can obtain it from Koin. The source comes from the single above.
    single<MeetingsRepository> { MeetingsRepositoryImpl(get(), RetrofitFactory.retrofit.create(UserService::class.java)) }
    factory<MeetingsContract.PresenterContract> { MeetingsPresenter(get(), get()) }
    factory<MeetingsPageContract.PresenterContract> { MeetingsPagePresenter(get()) }
}
