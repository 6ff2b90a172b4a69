/*
 * Pairs a card with a flag saying whether card selection is shown.
 */
package card.payment

import cards.CardVO

data class CardPayVO(
    val cardVO: CardVO,
    val showSelection: Boolean
)
