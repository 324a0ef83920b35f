package com.special.gamebase.net.model.answer;

import com.special.gamebase.net.model.BaseHttpResponse;

public class AnswerRedPackageResponse extends BaseHttpResponse {
}
