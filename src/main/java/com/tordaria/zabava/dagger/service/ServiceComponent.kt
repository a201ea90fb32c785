package com.tordaria.zabava.dagger.service

interface ServiceComponent
