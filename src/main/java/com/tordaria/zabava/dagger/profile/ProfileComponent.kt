package com.tordaria.zabava.dagger.profile

/**
 * The body is empty, so nothing can be obtained or injected through this type.
 */
interface ProfileComponent {
}
