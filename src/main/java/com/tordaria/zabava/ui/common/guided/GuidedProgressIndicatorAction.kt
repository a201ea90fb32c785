package com.tordaria.zabava.ui.common.guided

import androidx.leanback.widget.GuidedAction

/**
 * Класс используется в комплекте с [CustomGuidedActionsStylist] и содержит информацию для инициализации
 * элемента в списке с лоадером
 */
class GuidedProgressIndicatorAction : GuidedAction()
