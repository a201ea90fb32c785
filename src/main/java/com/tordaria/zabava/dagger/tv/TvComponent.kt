package com.tordaria.zabava.dagger.tv

interface TvComponent
