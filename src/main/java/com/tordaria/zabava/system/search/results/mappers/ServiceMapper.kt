/*
 * An empty class with no members; SearchResultsProvider builds one with no arguments.
 */
package com.tordaria.zabava.system.search.results.mappers

class ServiceMapper
