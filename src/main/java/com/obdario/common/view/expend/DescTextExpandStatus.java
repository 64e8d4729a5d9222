package com.obdario.common.view.expend;

import java.io.Serializable;

/**
 * Whether a blog's description is shown whole or folded, kept with the blog so a list row keeps
 * its state when it is bound again.
 */
public class DescTextExpandStatus implements Serializable {

    private static final long serialVersionUID = 1L;
}
