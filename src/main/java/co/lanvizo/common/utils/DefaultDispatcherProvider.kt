/*
 * Concrete provider that takes every dispatcher from the interface's default methods.
 */
package co.lanvizo.common.utils

class DefaultDispatcherProvider : DispatcherProvider
