package com.nortevio.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of bars with its head.
 */
public class QuoteDataList {
    public CategoryInfo info = new CategoryInfo();
    public List<QuoteData> data = new ArrayList<>();
}
