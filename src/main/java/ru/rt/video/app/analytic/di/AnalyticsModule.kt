package ru.rt.video.app.analytic.di

import dagger.Module

/**
 * Модуль для предоставления зависимостей в аналитике
 */
@Module
class AnalyticsModule
