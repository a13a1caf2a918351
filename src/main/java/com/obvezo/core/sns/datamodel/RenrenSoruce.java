package com.obvezo.core.sns.datamodel;

import java.io.Serializable;

/**
 * Where a feed item came from.
 */
public class RenrenSoruce implements Serializable {
}
