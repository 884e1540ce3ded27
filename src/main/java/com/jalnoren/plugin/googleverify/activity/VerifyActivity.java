/*
 * Shows a one-digit multiplication question drawn as digit images, with six two-digit answer
 * tiles. The activity finishes with result 1 on a correct pick, and with resultFail (0) after
 * maxAttempts wrong picks or on close. initData builds a pool of question indices; startNewRound
 * draws one, builds the options and updates the images; a tile click shows the chosen value and
 * checks it 300 ms later. The answering flag blocks further clicks until that check has run. The
 * intent extras kind and place are read, and kind 1 switches the title.
 */
package com.jalnoren.plugin.googleverify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.utils.BBLogUtil;

import java.util.ArrayList;
import java.util.List;

public class VerifyActivity extends BaseAppActivity implements View.OnClickListener {

    final int answerCount = 6;//选项表达式个数
    final int maxAttempts = 3;//最大计算题答错次数
    final int resultFail = 0;//游戏失败
    /**
     * Indexed by a digit from 0 to 9; every shown value is split into tens and ones, so values
     * must stay within 0..99.
     */
    final int[] digitImageIds = { R.mipmap.number_0, R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3, R.mipmap.number_4, R.mipmap.number_5, R.mipmap.number_6, R.mipmap.number_7, R.mipmap.number_8, R.mipmap.number_9 };
    View closeButton;
    View result1Layout, result2Layout, result3Layout, result4Layout, result5Layout, result6Layout;
    ImageView questionNumber1View;
    ImageView questionNumber2View;
    ImageView result1Tens, result1Ones;
    ImageView result2Tens, result2Ones;
    ImageView result3Tens, result3Ones;
    ImageView result4Tens, result4Ones;
    ImageView result5Tens, result5Ones;
    ImageView result6Tens, result6Ones;
    ImageView userResult1, userResult2;
    /**
     * Holds the question indices not yet used; each drawn index is removed, so no question repeats
     * within this activity.
     */
    ArrayList<Integer> candidatePool = new ArrayList<>();
    int[] questionValues;
    int[] answerValues;
    boolean answering = false;
    int attemptCount = 0;
    int kind;
    String place = "";
    Handler handler = new Handler();

    @Override
    protected void setScreenRotation() {

    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.verify_activity_test, null);
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        kind = 0;
        if (intent != null) {
            kind = intent.getIntExtra("kind", 0);
            place = intent.getStringExtra("place");
        }
        //题目序号范围是[4,45]，每个序号对应一对乘数，出题时从队列中随机取出一个序号并移除
        candidatePool.clear();
        // Indices are numbered in triangular rows: row x covers x(x-1)/2+1 to x(x+1)/2, and the
        // offset within the row is the smaller factor. For s=8: x=(int)(sqrt(16)+0.5)=4, f=6 and
        // the offset is 2, so the pair is 4*2 and is skipped; s=9 gives 4*3 and is kept. The range
        // 4..45 spans rows 3 to 9, leaving 28 pairs with both factors from 3 to 9.
        for (int s = 4; s <= 45; s++) {
            int x = (int) (Math.sqrt(s * 2) + 0.5);
            int f = x * (x - 1) / 2;
            // 较小乘数为1或2的题目不加入队列
            if (s == f + 1 || s == f + 2) {
                continue;
            }
            candidatePool.add(s);
        }
        attemptCount = 0;
        answering = false;
    }

    @Override
    protected void initView() {
        super.initView();
        closeButton = findViewById(R.id.close);
        // Reads kind, so the parent title only appears if initData has already set kind to 1.
        setTitleForKind();
        questionNumber1View = (ImageView) findViewById(R.id.question_number1);
        questionNumber2View = (ImageView) findViewById(R.id.question_number2);
        userResult1 = (ImageView) findViewById(R.id.user_result1);
        userResult2 = (ImageView) findViewById(R.id.user_result2);
        result1Tens = (ImageView) findViewById(R.id.result1_number1);//表达式1：十位数
        result1Ones = (ImageView) findViewById(R.id.result1_number2);//表达式1：个位数
        result2Tens = (ImageView) findViewById(R.id.result2_number1);//表达式2：十位数
        result2Ones = (ImageView) findViewById(R.id.result2_number2);//表达式2：个位数
        result3Tens = (ImageView) findViewById(R.id.result3_number1);//表达式3：十位数
        result3Ones = (ImageView) findViewById(R.id.result3_number2);//表达式3：个位数
        result4Tens = (ImageView) findViewById(R.id.result4_number1);//表达式4：十位数
        result4Ones = (ImageView) findViewById(R.id.result4_number2);//表达式4：个位数
        result5Tens = (ImageView) findViewById(R.id.result5_number1);//表达式5：十位数
        result5Ones = (ImageView) findViewById(R.id.result5_number2);//表达式5：个位数
        result6Tens = (ImageView) findViewById(R.id.result6_number1);//表达式6：十位数
        result6Ones = (ImageView) findViewById(R.id.result6_number2);//表达式6：个位数
        result1Layout = findViewById(R.id.result1_layout);
        result2Layout = findViewById(R.id.result2_layout);
        result3Layout = findViewById(R.id.result3_layout);
        result4Layout = findViewById(R.id.result4_layout);
        result5Layout = findViewById(R.id.result5_layout);
        result6Layout = findViewById(R.id.result6_layout);
        //题目颜色
        questionNumber1View.setColorFilter(0xff85564b);
        questionNumber2View.setColorFilter(0xff85564b);
        //用户答案颜色
        userResult1.setColorFilter(0xfff75757);
        userResult2.setColorFilter(0xfff75757);

        result1Layout.setOnClickListener(this);
        result2Layout.setOnClickListener(this);
        result3Layout.setOnClickListener(this);
        result4Layout.setOnClickListener(this);
        result5Layout.setOnClickListener(this);
        result6Layout.setOnClickListener(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭游戏埋点
                AiolosAnalytics.get().recordEvent("e837e2fa-177b-41a4-82cf-228b7de9b5de");
                // Closing counts as a failure, the same result as running out of attempts.
                VerifyActivity.this.setResult(resultFail);
                VerifyActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a previous pick waits for its delayed check; answerValues must
        // already be filled by startNewRound.
        if (!answering) {
            if (v.getId() == R.id.result1_layout) {
                showAnswer(answerValues[0]);
            } else if (v.getId() == R.id.result2_layout) {
                showAnswer(answerValues[1]);
            } else if (v.getId() == R.id.result3_layout) {
                showAnswer(answerValues[2]);
            } else if (v.getId() == R.id.result4_layout) {
                showAnswer(answerValues[3]);
            } else if (v.getId() == R.id.result5_layout) {
                showAnswer(answerValues[4]);
            } else if (v.getId() == R.id.result6_layout) {
                showAnswer(answerValues[5]);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws the first question, which needs the views and candidatePool to be set up by this
        // point.
        startRound();

        // 打开计算题游戏埋点
        AiolosAnalytics.get().recordEvent("7c6b6e47-a27e-4f35-908e-5b3e5f9d546e");
    }

    private void startRound() {
        startNewRound();
    }

    private void showQuestionDigits() {
        // Skips drawing when no question or option set has been generated.
        if (questionValues == null || questionValues.length != 2 || answerValues == null || answerValues.length != answerCount) {
            return;
        }
        questionNumber1View.setImageResource(digitImageIds[questionValues[0]]);
        questionNumber2View.setImageResource(digitImageIds[questionValues[1]]);

        // Options never exceed 91 (81+10), so /10 and %10 always give valid digit indices; 56
        // shows images 5 and 6, and a one-digit value shows a leading 0.
        result1Tens.setImageResource(digitImageIds[answerValues[0] / 10]);
        result1Ones.setImageResource(digitImageIds[answerValues[0] % 10]);

        result2Tens.setImageResource(digitImageIds[answerValues[1] / 10]);
        result2Ones.setImageResource(digitImageIds[answerValues[1] % 10]);
        result3Tens.setImageResource(digitImageIds[answerValues[2] / 10]);
        result3Ones.setImageResource(digitImageIds[answerValues[2] % 10]);

        result4Tens.setImageResource(digitImageIds[answerValues[3] / 10]);
        result4Ones.setImageResource(digitImageIds[answerValues[3] % 10]);

        result5Tens.setImageResource(digitImageIds[answerValues[4] / 10]);
        result5Ones.setImageResource(digitImageIds[answerValues[4] % 10]);

        result6Tens.setImageResource(digitImageIds[answerValues[5] / 10]);
        result6Ones.setImageResource(digitImageIds[answerValues[5] % 10]);

        // Hides the previous pick so the new round starts with no answer shown.
        userResult1.setVisibility(View.GONE);
        userResult2.setVisibility(View.GONE);
    }

    private void showAnswer(int answer) {
        userResult1.setImageResource(digitImageIds[answer / 10]);
        userResult2.setImageResource(digitImageIds[answer % 10]);
        userResult1.setVisibility(View.VISIBLE);
        userResult2.setVisibility(View.VISIBLE);
        scheduleAnswerCheck(answer);
    }

    private void scheduleAnswerCheck(int answer) {
        // Set before posting, so clicks stay blocked until run() clears it 300 ms later.
        answering = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Every checked pick counts, right or wrong; with maxAttempts at 3, the third
                // wrong pick fails the activity.
                attemptCount++;

                int product = questionValues[0] * questionValues[1];

                // 计算题结果埋点
                AiolosAnalytics.get().recordEvent("85ea702c-86e9-4418-95d6-857006125438", product == answer ? "正确" : "错误");

                if (product == answer) {
                    //1表示计算题答对
                    VerifyActivity.this.setResult(1);
                    VerifyActivity.this.finish();
                } else if (attemptCount >= maxAttempts) {
                    VerifyActivity.this.setResult(resultFail);
                    VerifyActivity.this.finish();
                } else {
                    // A wrong pick under the limit draws a new question from the pool rather than
                    // repeating the same one.
                    startNewRound();
                }
                answering = false;
            }
        }, 300);
    }

    private void setTitleForKind() {
        // Kind 0 keeps the layout's title; only kind 1 sets its own string here.
        if (kind != 0) {
            TextView titleView = (TextView) findViewById(R.id.title);
            if (kind == 1) {
                titleView.setText(R.string.verify_google_title_parent);
            }
        }
    }

    private void startNewRound() {
        generateQuestion();
        generateAnswerOptions();
        showQuestionDigits();
    }

    private void generateQuestion() {
        // With an empty pool, questionValues keeps the previous question.
        if (candidatePool.size() == 0) {
            return;
        }
        // 随机选择题目
        int randIndex = (int) (Math.random() * candidatePool.size());
        // remove(int) takes the entry out by position. For index 20: d1=(int)(sqrt(40)+0.5)=6,
        // d2=6-(21-20)=5, giving 6*5; the pair may then be swapped, so either factor can come
        // first.
        int i = candidatePool.get(randIndex);
        //随机出完计算题后直接将该序号从队列中删掉
        candidatePool.remove(randIndex);
        //先确定较大的乘数
        int d1 = (int) (Math.sqrt(i * 2) + 0.5);
        //再确定较小的乘数，较小的乘数一定小于等于较大的乘数
        int d2 = d1 - ((d1 + 1) * d1 / 2 - i);
        //随机交换两个乘数的顺序
        if ((int) (Math.random() * 2) == 0) {
            int temp = d1;
            d1 = d2;
            d2 = temp;
        }
        questionValues = new int[]{ d1, d2 };
        BBLogUtil.e("VerifyTestActivity", "questionIndex = " + i + ";" + d1 + "*" + d2);
    }

    private void generateAnswerOptions() {
        if (questionValues == null || questionValues.length != 2) {
            return;
        }
        // Allocated once and overwritten in every round.
        if (answerValues == null) {
            answerValues = new int[answerCount];
        }
        // The sum of the two factors serves as the fixed wrong option; with both factors at least
        // 3, it never equals the product.
        int answer = questionValues[0] * questionValues[1];
        //true answer
        int position = (int) (Math.random() * answerCount);
        //false answer
        int falseAnswer = questionValues[0] + questionValues[1];
        // Drawn from 0..4 and shifted up when it reaches the correct position, so the two never
        // share a tile; with the correct answer at 2, a draw of 3 becomes 4.
        int falseAnswerPosition = (int) (Math.random() * (answerCount - 1));
        if (falseAnswerPosition >= position) {
            falseAnswerPosition++;
        }
        List<Integer> otherOptions = new ArrayList<>();
        // Filler options come from answer±10, clipped to 1..99, minus the answer and the sum. For
        // 3*4 that is 2..22 without 12 and 7, or 19 values, which is more than the four tiles left
        // to fill.
        int minOptions = answer - 10;
        int maxOptions = answer + 10;
        if (minOptions < 1) {
            minOptions = 1;
        }
        if (maxOptions > 99) {
            maxOptions = 99;
        }
        for (int i = minOptions; i <= maxOptions; i++) {
            if (i != answer && i != falseAnswer) {
                otherOptions.add(i);
            }
        }

        for (int i = 0; i < answerCount; i++) {
            if (position == i) {
                answerValues[i] = answer;
            } else if (falseAnswerPosition == i) {
                answerValues[i] = falseAnswer;
            } else {
                // Picks without replacement, so the four filler options differ from each other and
                // from the two fixed options.
                int randIndex = (int) (Math.random() * otherOptions.size());
                int value = otherOptions.get(randIndex);
                answerValues[i] = value;
                otherOptions.remove(randIndex);
            }
        }
    }
}
