package com.obvavo.retrofitwrapper;

import java.io.Serializable;

/**
 * Common parent of the library's request, response and call objects.
 */
public class BaseModel implements Serializable {
}
