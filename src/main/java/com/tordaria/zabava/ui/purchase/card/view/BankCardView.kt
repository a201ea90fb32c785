/*
 * Names the bank card view contract and adds nothing to IBaseBankCardView.
 */
package com.tordaria.zabava.ui.purchase.card.view

interface BankCardView :
        IBaseBankCardView
