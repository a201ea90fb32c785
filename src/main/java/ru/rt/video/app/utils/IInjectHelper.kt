package ru.rt.video.app.utils

/**
 * Marks the preference stores that the DI components hand out to the feature modules.
 */
interface IInjectHelper
