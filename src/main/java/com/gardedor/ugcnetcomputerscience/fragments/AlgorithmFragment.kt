/*
 * Shows a list of algorithm topics and two banner ads, and opens the tapped topic on top of the
 * list. onCreateView inflates the layout and hands it to initsView, which binds each topic
 * TextView, makes this fragment their shared click listener and starts both ads. A tap reaches
 * onClick, which maps the view id to a path beginning with "algorithm/", stores it through
 * AppPrefs under KEY_URL and calls openTopic. openTopic checks the network and, if it is
 * available, adds the fragment from showInfoFragment to frame_container. No arguments are passed
 * to showInfoFragment; the stored path is the only data this class hands on.
 */
package com.gardedor.ugcnetcomputerscience.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.gardedor.ugcnetcomputerscience.NetworkConnectionUtil
import com.gardedor.ugcnetcomputerscience.R
import com.gardedor.ugcnetcomputerscience.prefences.AppPrefs

/**
 * The class is its own View.OnClickListener, so one onClick method serves all topic rows instead
 * of one lambda per row. None of the lateinit fields below can be used until onCreateView has run
 * initsView.
 */
class AlgorithmFragment : Fragment(), View.OnClickListener {
    /**
     * Banner views bound from R.id.adView and R.id.adView2. They are public lateinit, so reading
     * them before initsView throws UninitializedPropertyAccessException.
     */
    lateinit var mAdView: AdView
    lateinit var adView2: AdView
    /**
     * Each banner gets its own request object, built once per view creation in initsView.
     */
    lateinit var adRequest: AdRequest
    lateinit var adRequest1: AdRequest
    /**
     * One field per topic row in fragment_algorithm. Each is assigned in initsView and used only
     * there to attach the listener, because onClick matches on view id rather than on these
     * references.
     */
    private lateinit var tv_Introduction: TextView
    private lateinit var tv_VectorsandMatrices: TextView
    private lateinit var tv_LinearInequalitiesLinearEquations: TextView
    private lateinit var tv_Sets: TextView
    private lateinit var tv_GreedyAlgorithms: TextView
    private lateinit var tv_KnapsackProblem: TextView
    private lateinit var tv_OIKnapsack: TextView
    private lateinit var tv_FractionalKnapsack: TextView
    private lateinit var tv_ActivitySelectionProblemk: TextView
    private lateinit var tv_HuffmanCodes: TextView
    private lateinit var tv_MinimumSpanningTree: TextView
    private lateinit var tv_PrimsAlgorithm: TextView
    private lateinit var tv_DivideConquerAlgorithms: TextView
    private lateinit var tv_DynamicProgrammingAlgorithms: TextView
    private lateinit var tv_KnapsackProblemDPSolution: TextView
    private lateinit var tv_ActivitySelectionProblemDPSolution: TextView
    private lateinit var tv_AmortizedAnalysis: TextView
    private lateinit var tv_AggregateMethod: TextView
    private lateinit var tv_AccountingMethod: TextView
    private lateinit var tv_PotentialMethod: TextView
    private lateinit var tv_HashTable: TextView
    private lateinit var tv_BinarySearchTree: TextView
    private lateinit var tv_GraphAlgorithms: TextView
    private lateinit var tv_bfs: TextView
    private lateinit var tv_dfs: TextView
    private lateinit var tv_TopologicalSort: TextView
    private lateinit var tv_StronglyConnectedComponents: TextView
    private lateinit var tv_EulerTour: TextView
    private lateinit var tv_GenericMinimumSpanningTree: TextView
    private lateinit var tv_SingleSourceShortestPath: TextView
    private lateinit var tv_BellmanFordAlgorithm: TextView
    private lateinit var tv_StringMatching: TextView
    private lateinit var tv_NaïveStringMatching: TextView
    private lateinit var tv_KnuthMorrisPrattAlgorithm: TextView
    private lateinit var tv_BoyerMooreAlgorithm: TextView
    private lateinit var tv_BubbleSort: TextView
    private lateinit var tv_InsertionSort: TextView
    private lateinit var tv_SelectionSort: TextView
    private lateinit var tv_ShellSort: TextView
    private lateinit var tv_HeapSort: TextView
    private lateinit var tv_MergeSort: TextView
    private lateinit var tv_QuickSort: TextView
    private lateinit var tv_LinearTimeSorting: TextView
    private lateinit var tv_CountingSort: TextView
    private lateinit var tv_RadixSort: TextView
    private lateinit var tv_BucketSort: TextView
    private lateinit var tv_ComputationalComplexity: TextView
    private lateinit var tv_InformationTheoreticArgument: TextView
    private lateinit var tv_AdversaryArgument: TextView
    private lateinit var tv_NPCompletenessAndReduction: TextView
    private lateinit var tv_ApproximateAlgorithms: TextView
    private lateinit var tv_VertexCover: TextView
    private lateinit var tv_TheTravelingSalesmanProblem: TextView
    /**
     * Holds the path of the topic just tapped. It is assigned only inside onClick and read right
     * after in the same branch, so it carries no data from one click to the next.
     */
    private lateinit var url: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself. Passing container still lets the root's layout params be resolved.
        val view = inflater.inflate(R.layout.fragment_algorithm, container, false)
        // Must run before the view is returned, because every lateinit field and every click
        // listener is set there, and no tap can arrive before that.
        initsView(view)
        return view
    }

    /**
     * Runs once per onCreateView, so each new view hierarchy gets its own bindings, listeners and
     * ad loads.
     */
    private fun initsView(view: View) {
        // All lookups come before any listener is attached, because the setOnClickListener calls
        // dereference these lateinit fields. The order among the lookups themselves does not
        // matter: tv_Sets is bound before tv_VectorsandMatrices here, although the fields are
        // declared the other way round.
        tv_Introduction = view.findViewById(R.id.tv_Introduction)
        tv_Sets = view.findViewById(R.id.tv_Sets)
        tv_VectorsandMatrices = view.findViewById(R.id.tv_VectorsandMatrices)
        tv_LinearInequalitiesLinearEquations =
            view.findViewById(R.id.tv_LinearInequalitiesLinearEquations)
        tv_GreedyAlgorithms = view.findViewById(R.id.tv_GreedyAlgorithms)
        tv_KnapsackProblem = view.findViewById(R.id.tv_KnapsackProblem)
        tv_OIKnapsack = view.findViewById(R.id.tv_OIKnapsack)
        tv_FractionalKnapsack = view.findViewById(R.id.tv_FractionalKnapsack)
        tv_ActivitySelectionProblemk = view.findViewById(R.id.tv_ActivitySelectionProblemk)
        tv_HuffmanCodes = view.findViewById(R.id.tv_HuffmanCodes)
        tv_MinimumSpanningTree = view.findViewById(R.id.tv_MinimumSpanningTree)
        tv_PrimsAlgorithm = view.findViewById(R.id.tv_PrimsAlgorithm)
        tv_DivideConquerAlgorithms = view.findViewById(R.id.tv_DivideConquerAlgorithms)
        tv_DynamicProgrammingAlgorithms = view.findViewById(R.id.tv_DynamicProgrammingAlgorithms)
        tv_KnapsackProblemDPSolution = view.findViewById(R.id.tv_KnapsackProblemDPSolution)
        tv_ActivitySelectionProblemDPSolution =
            view.findViewById(R.id.tv_ActivitySelectionProblemDPSolution)
        tv_AmortizedAnalysis = view.findViewById(R.id.tv_AmortizedAnalysis)
        tv_AggregateMethod = view.findViewById(R.id.tv_AggregateMethod)
        tv_AccountingMethod = view.findViewById(R.id.tv_AccountingMethod)
        tv_PotentialMethod = view.findViewById(R.id.tv_PotentialMethod)
        tv_HashTable = view.findViewById(R.id.tv_HashTable)
        tv_BinarySearchTree = view.findViewById(R.id.tv_BinarySearchTree)
        tv_GraphAlgorithms = view.findViewById(R.id.tv_GraphAlgorithms)
        tv_bfs = view.findViewById(R.id.tv_bfs)
        tv_dfs = view.findViewById(R.id.tv_dfs)
        tv_TopologicalSort = view.findViewById(R.id.tv_TopologicalSort)
        tv_StronglyConnectedComponents = view.findViewById(R.id.tv_StronglyConnectedComponents)
        tv_EulerTour = view.findViewById(R.id.tv_EulerTour)
        tv_GenericMinimumSpanningTree = view.findViewById(R.id.tv_GenericMinimumSpanningTree)
        tv_SingleSourceShortestPath = view.findViewById(R.id.tv_SingleSourceShortestPath)
        tv_BellmanFordAlgorithm = view.findViewById(R.id.tv_BellmanFordAlgorithm)
        tv_StringMatching = view.findViewById(R.id.tv_StringMatching)
        tv_NaïveStringMatching = view.findViewById(R.id.tv_NaïveStringMatching)
        tv_KnuthMorrisPrattAlgorithm = view.findViewById(R.id.tv_KnuthMorrisPrattAlgorithm)
        tv_BoyerMooreAlgorithm = view.findViewById(R.id.tv_BoyerMooreAlgorithm)
        tv_BubbleSort = view.findViewById(R.id.tv_BubbleSort)
        tv_InsertionSort = view.findViewById(R.id.tv_InsertionSort)
        tv_SelectionSort = view.findViewById(R.id.tv_SelectionSort)
        tv_ShellSort = view.findViewById(R.id.tv_ShellSort)
        tv_HeapSort = view.findViewById(R.id.tv_HeapSort)
        tv_MergeSort = view.findViewById(R.id.tv_MergeSort)
        tv_QuickSort = view.findViewById(R.id.tv_QuickSort)
        tv_LinearTimeSorting = view.findViewById(R.id.tv_LinearTimeSorting)
        tv_CountingSort = view.findViewById(R.id.tv_CountingSort)
        tv_RadixSort = view.findViewById(R.id.tv_RadixSort)
        tv_BucketSort = view.findViewById(R.id.tv_BucketSort)
        tv_ComputationalComplexity = view.findViewById(R.id.tv_ComputationalComplexity)
        tv_InformationTheoreticArgument = view.findViewById(R.id.tv_InformationTheoreticArgument)
        tv_AdversaryArgument = view.findViewById(R.id.tv_AdversaryArgument)
        tv_NPCompletenessAndReduction = view.findViewById(R.id.tv_NPCompletenessAndReduction)
        tv_ApproximateAlgorithms = view.findViewById(R.id.tv_ApproximateAlgorithms)
        tv_VertexCover = view.findViewById(R.id.tv_VertexCover)
        tv_TheTravelingSalesmanProblem = view.findViewById(R.id.tv_TheTravelingSalesmanProblem)

        // Each row shares this fragment as its listener. A row added to the layout needs four
        // things: a field, a lookup above, a line here and a branch in onClick. Without all of
        // them a tap on it does nothing.
        tv_Introduction.setOnClickListener(this)
        tv_Sets.setOnClickListener(this)
        tv_VectorsandMatrices.setOnClickListener(this)
        tv_LinearInequalitiesLinearEquations.setOnClickListener(this)
        tv_GreedyAlgorithms.setOnClickListener(this)
        tv_KnapsackProblem.setOnClickListener(this)
        tv_OIKnapsack.setOnClickListener(this)
        tv_FractionalKnapsack.setOnClickListener(this)
        tv_ActivitySelectionProblemk.setOnClickListener(this)
        tv_HuffmanCodes.setOnClickListener(this)
        tv_MinimumSpanningTree.setOnClickListener(this)
        tv_PrimsAlgorithm.setOnClickListener(this)
        tv_DivideConquerAlgorithms.setOnClickListener(this)
        tv_DynamicProgrammingAlgorithms.setOnClickListener(this)
        tv_KnapsackProblemDPSolution.setOnClickListener(this)
        tv_ActivitySelectionProblemDPSolution.setOnClickListener(this)
        tv_AmortizedAnalysis.setOnClickListener(this)
        tv_AggregateMethod.setOnClickListener(this)
        tv_AccountingMethod.setOnClickListener(this)
        tv_PotentialMethod.setOnClickListener(this)
        tv_HashTable.setOnClickListener(this)
        tv_BinarySearchTree.setOnClickListener(this)
        tv_GraphAlgorithms.setOnClickListener(this)
        tv_bfs.setOnClickListener(this)
        tv_dfs.setOnClickListener(this)
        tv_TopologicalSort.setOnClickListener(this)
        tv_StronglyConnectedComponents.setOnClickListener(this)
        tv_EulerTour.setOnClickListener(this)
        tv_GenericMinimumSpanningTree.setOnClickListener(this)
        tv_SingleSourceShortestPath.setOnClickListener(this)
        tv_BellmanFordAlgorithm.setOnClickListener(this)
        tv_StringMatching.setOnClickListener(this)
        tv_NaïveStringMatching.setOnClickListener(this)
        tv_KnuthMorrisPrattAlgorithm.setOnClickListener(this)
        tv_BoyerMooreAlgorithm.setOnClickListener(this)
        tv_BubbleSort.setOnClickListener(this)
        tv_InsertionSort.setOnClickListener(this)
        tv_SelectionSort.setOnClickListener(this)
        tv_ShellSort.setOnClickListener(this)
        tv_HeapSort.setOnClickListener(this)
        tv_MergeSort.setOnClickListener(this)
        tv_QuickSort.setOnClickListener(this)
        tv_LinearTimeSorting.setOnClickListener(this)
        tv_CountingSort.setOnClickListener(this)
        tv_RadixSort.setOnClickListener(this)
        tv_BucketSort.setOnClickListener(this)
        tv_ComputationalComplexity.setOnClickListener(this)
        tv_InformationTheoreticArgument.setOnClickListener(this)
        tv_AdversaryArgument.setOnClickListener(this)
        tv_NPCompletenessAndReduction.setOnClickListener(this)
        tv_ApproximateAlgorithms.setOnClickListener(this)
        tv_VertexCover.setOnClickListener(this)
        tv_TheTravelingSalesmanProblem.setOnClickListener(this)

        // The SDK is initialised with the app id string resource on each view creation, before
        // either banner loads. The fragment is attached during onCreateView, so context is
        // available here.
        MobileAds.initialize(context, resources.getString(R.string.app_id_admob))
        mAdView = view.findViewById(R.id.adView)
        adView2 = view.findViewById<AdView>(R.id.adView2)
        // Two separate requests are built, one per banner, although both are built the same way.
        adRequest = AdRequest.Builder().build()
        adRequest1 = AdRequest.Builder().build()
        // loadAd returns at once. Each banner fills in later on its own, whether or not any topic
        // row is tapped.
        mAdView.loadAd(adRequest)
        adView2.loadAd(adRequest1)

    }

    /**
     * One listener serves every topic row, and the branch is picked by view id. Resource ids are
     * unique, so at most one branch runs per click. A view whose id has no branch is ignored.
     * Every branch writes the path before calling openTopic, so KEY_URL already holds the new
     * topic when the next fragment is created. It is written even when openTopic finds no network.
     */
    override fun onClick(v: View) {
        // Every branch follows the same pattern: set url, store it with requireContext() under
        // KEY_URL, then call openTopic(). requireContext() throws IllegalStateException if the
        // fragment is detached when the click arrives. For example, a tap on tv_Introduction
        // stores "algorithm/introduction" and, if there is a network, stacks the topic screen.
        if (v.id == R.id.tv_Introduction) {
            url = "algorithm/introduction"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // The branches are separate ifs, not else-if or when, so every remaining id comparison is
        // still evaluated after a match. The outcome is the same, because only one id can match.
        if (v.id == R.id.tv_Sets) {
            url = "algorithm/set"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_VectorsandMatrices) {
            url = "algorithm/vectorMatrix"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_LinearInequalitiesLinearEquations) {
            url = "algorithm/linear"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // Greedy group. tv_GreedyAlgorithms stores the intro path "algorithm/greedyintro", and the
        // knapsack, activity-selection and Huffman rows after it each store a path of their own.
        if (v.id == R.id.tv_GreedyAlgorithms) {
            url = "algorithm/greedyintro"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // The knapsack rows store four different paths: "knapsackintro", "knapsack01" and
        // "knapsakFrac" here, and "knapsackdyn" in the dynamic programming group. So rows with
        // similar labels open different stored keys.
        if (v.id == R.id.tv_KnapsackProblem) {
            url = "algorithm/knapsackintro"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_OIKnapsack) {
            url = "algorithm/knapsack01"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_FractionalKnapsack) {
            // Each path is stored verbatim. Its spelling and case, here "knapsakFrac", are exactly
            // what later reads of KEY_URL receive.
            url = "algorithm/knapsakFrac"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_ActivitySelectionProblemk) {
            url = "algorithm/activity"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_HuffmanCodes) {
            url = "algorithm/huffman"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_MinimumSpanningTree) {
            url = "algorithm/mst"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_PrimsAlgorithm) {
            url = "algorithm/prim"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_DivideConquerAlgorithms) {
            url = "algorithm/divide"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_DynamicProgrammingAlgorithms) {
            url = "algorithm/dynamiclintro"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // Shares its topic with tv_OIKnapsack but stores "algorithm/knapsackdyn", so the two rows
        // lead to different stored paths.
        if (v.id == R.id.tv_KnapsackProblemDPSolution) {
            url = "algorithm/knapsackdyn"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_ActivitySelectionProblemDPSolution) {
            url = "algorithm/activitydyn"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // Amortized analysis group. The intro row stores "algorithm/amortizeIntro", and the
        // aggregate, accounting and potential rows that follow store one path each.
        if (v.id == R.id.tv_AmortizedAnalysis) {
            url = "algorithm/amortizeIntro"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_AggregateMethod) {
            url = "algorithm/aggregate"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_AccountingMethod) {
            url = "algorithm/accounting"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_PotentialMethod) {
            url = "algorithm/potential"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_HashTable) {
            url = "algorithm/hashTable"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_BinarySearchTree) {
            url = "algorithm/binarySearchTree"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_GraphAlgorithms) {
            url = "algorithm/graphintro"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // Short field names map to longer paths. Here tv_bfs stores "algorithm/breadthSearch", and
        // tv_dfs below stores "algorithm/depthSearch".
        if (v.id == R.id.tv_bfs) {
            url = "algorithm/breadthSearch"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_dfs) {
            url = "algorithm/depthSearch"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_TopologicalSort) {
            url = "algorithm/topoSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_StronglyConnectedComponents) {
            url = "algorithm/strongComponent"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_EulerTour) {
            url = "algorithm/eulerTour"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_GenericMinimumSpanningTree) {
            url = "algorithm/genericMST"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // Intro paths end in "intro" or "Intro" (here "singleSrcintro", later "stringMatchIntro").
        // Case is kept as written, so both forms occur in KEY_URL.
        if (v.id == R.id.tv_SingleSourceShortestPath) {
            url = "algorithm/singleSrcintro"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_BellmanFordAlgorithm) {
            url = "algorithm/bellFordAlgor"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_StringMatching) {
            url = "algorithm/stringMatchIntro"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // The field and id names contain the letter ï. Kotlin and Java identifiers accept it, and
        // both sides must keep the same spelling for the lookup to compile. The stored path
        // itself, "algorithm/naiveStringMatch", is plain ASCII.
        if (v.id == R.id.tv_NaïveStringMatching) {
            url = "algorithm/naiveStringMatch"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_KnuthMorrisPrattAlgorithm) {
            url = "algorithm/kuthMP"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_BoyerMooreAlgorithm) {
            url = "algorithm/boyerMoore"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // Sorting rows: seven single sorts, then the linear-time group starting at
        // tv_LinearTimeSorting. Each path is "algorithm/" plus a camel-case name; for example,
        // tv_HeapSort gives "algorithm/heapSort".
        if (v.id == R.id.tv_BubbleSort) {
            url = "algorithm/bubbleSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_InsertionSort) {
            url = "algorithm/insertionSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_SelectionSort) {
            url = "algorithm/selectionSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_ShellSort) {
            url = "algorithm/shellSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_HeapSort) {
            url = "algorithm/heapSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_MergeSort) {
            url = "algorithm/mergeSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_QuickSort) {
            url = "algorithm/quickSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_LinearTimeSorting) {
            url = "algorithm/linearTimeIntro"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_CountingSort) {
            url = "algorithm/countingSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_RadixSort) {
            url = "algorithm/radixSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_BucketSort) {
            url = "algorithm/bucketSort"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_ComputationalComplexity) {
            url = "algorithm/complexityInto"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_InformationTheoreticArgument) {
            url = "algorithm/infoTheoretic"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_AdversaryArgument) {
            url = "algorithm/adversary"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_NPCompletenessAndReduction) {
            url = "algorithm/npComplete"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // "AproxIntro" is the only path in this method whose part after the slash starts with a
        // capital letter. It is stored with that case unchanged.
        if (v.id == R.id.tv_ApproximateAlgorithms) {
            url = "algorithm/AproxIntro"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        if (v.id == R.id.tv_VertexCover) {
            url = "algorithm/vertexCover"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }
        // Last of the branches, which all share one url field. Each branch overwrites url before
        // storing it, so a value from an earlier tap never reaches this store.
        if (v.id == R.id.tv_TheTravelingSalesmanProblem) {
            url = "algorithm/tsp"
            AppPrefs.setStringKeyvaluePrefs(requireContext(), AppPrefs.KEY_URL, url)
            openTopic()
        }


    }

    /**
     * Navigation step shared by all branches. It takes no arguments and depends on the path
     * already stored under KEY_URL. With no network it returns without any message, leaving the
     * stored path in place and the list on screen.
     */
    private fun openTopic() {
        // The check runs on every tap, so once a connection returns, the next tap goes through
        // without anything being reset.
        if (NetworkConnectionUtil.isNetworkAvailable(activity)) {
            // showInfoFragment is called afresh on each tap that passes the check; no earlier
            // result is kept or reused here.
            val fragment: Fragment = showInfoFragment()
            // fragmentManager is the manager that holds this fragment. The !! throws
            // NullPointerException if it is null, for example after the fragment is detached.
            val fragmentManager: FragmentManager = fragmentManager!!
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            // add, rather than replace, leaves whatever is already in frame_container in place
            // beneath the topic. Back then removes only the fragment added here.
            transaction.add(R.id.frame_container, fragment)
            // The entry is recorded under a null name, so Back reverses this add instead of
            // leaving the host activity.
            transaction.addToBackStack(null)
            // Commit the transaction
            transaction.commit()
        }
    }


}
