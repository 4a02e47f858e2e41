/*
 * Sixteen plot chapters, named capitolo1 through capitolo16 in consecutive order without gaps.
 */
package com.talbeto.medievaldynasty.model.droid;

/**
 * I capitoli della trama.
 */
public enum tipoTrama
{
	capitolo1, capitolo2, capitolo3, capitolo4, capitolo5, capitolo6, capitolo7, capitolo8,
	capitolo9, capitolo10, capitolo11, capitolo12, capitolo13, capitolo14, capitolo15, capitolo16
}
