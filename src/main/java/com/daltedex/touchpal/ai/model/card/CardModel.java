package com.daltedex.touchpal.ai.model.card;

import java.io.Serializable;

/** One entry of a grouped answer (a CardsResult): the lists show one card per entry. */
public abstract class CardModel implements Serializable {
}
